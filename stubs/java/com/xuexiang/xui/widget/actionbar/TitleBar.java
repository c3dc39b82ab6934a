// Replacement of the XUI library's TitleBar, written for this app: a horizontal bar with a back
// arrow, a title (android:text or setTitle) and a subtitle. Taps outside the arrow reach the bar's
// own click listener.
package com.xuexiang.xui.widget.actionbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBar extends LinearLayout {
    private final TextView left, title, subTitle;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setMinimumHeight(4 * pad);
        left = new TextView(context);
        left.setText("‹");
        left.setTextSize(28);
        left.setPadding(pad, 0, pad, 0);
        addView(left);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        title = new TextView(context);
        title.setTextSize(18);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        title.setText(a.getText(0));
        a.recycle();
        texts.addView(title);
        subTitle = new TextView(context);
        subTitle.setTextSize(12);
        subTitle.setVisibility(GONE);
        texts.addView(subTitle);
        addView(texts);
    }

    public void setLeftClickListener(OnClickListener listener) {
        left.setOnClickListener(listener);
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setSubTitle(CharSequence text) {
        subTitle.setText(text);
        subTitle.setVisibility(VISIBLE);
    }
}
