// Replacement of the XUI library's EasyPopup, written for this app: a plain PopupWindow.
package com.xuexiang.xui.widget.popupwindow.easypopup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

public class EasyPopup extends PopupWindow {

    public EasyPopup(Context context) {
        super(context);
    }

    public EasyPopup setContentView(View view, int width, int height) {
        setContentView(view);
        setWidth(width);
        setHeight(height);
        return this;
    }

    /** Finishes the set-up: no frame of its own, and the back key closes it. */
    public EasyPopup createPopup() {
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        return this;
    }
}
