// Replacement of the XUI library's MiniLoadingView, written for this app: a plain spinner.
package com.xuexiang.xui.widget.progress.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class MiniLoadingView extends ProgressBar {

    public MiniLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
