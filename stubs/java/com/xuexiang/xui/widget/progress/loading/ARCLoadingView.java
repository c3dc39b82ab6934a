// Replacement of the XUI library's ARCLoadingView, written for this app: a plain spinner.
package com.xuexiang.xui.widget.progress.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ARCLoadingView extends ProgressBar {

    public ARCLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
