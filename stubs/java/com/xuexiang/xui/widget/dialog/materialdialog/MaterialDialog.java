// Replacement of the XUI library's MaterialDialog, written for this app: an Android AlertDialog with
// an optional progress bar and input field.
package com.xuexiang.xui.widget.dialog.materialdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class MaterialDialog extends AlertDialog {
    public enum DialogAction { POSITIVE, NEGATIVE }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public interface InputCallback {
        void onInput(MaterialDialog dialog, CharSequence input);
    }

    private final Builder builder;
    private ProgressBar progressBar;
    private EditText input;

    private MaterialDialog(Builder b) {
        super(b.context);
        builder = b;
        setTitle(b.title);
        setIcon(b.iconRes);
        setMessage(b.content);
        setCancelable(b.cancelable);
        LinearLayout box = new LinearLayout(b.context);
        box.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (20 * b.context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, 0, pad, 0);
        if (b.progressMax > 0) {
            progressBar = new ProgressBar(b.context, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setIndeterminate(b.indeterminate);
            progressBar.setMax(b.progressMax);
            box.addView(progressBar);
        }
        if (b.inputCallback != null) {
            input = new EditText(b.context);
            input.setHint(b.inputHint);
            input.setText(b.inputPrefill);
            input.setInputType(b.inputType);
            if (b.inputMax > 0) input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(b.inputMax)});
            box.addView(input);
        }
        if (box.getChildCount() > 0) setView(box);
        if (b.positiveText != null) setButton(BUTTON_POSITIVE, b.positiveText, (OnClickListener) null);
        if (b.negativeText != null) setButton(BUTTON_NEGATIVE, b.negativeText, (OnClickListener) null);
    }

    /** The buttons call the builder's callbacks and close the dialog only with autoDismiss. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getButton(BUTTON_POSITIVE).setOnClickListener(v -> onButton(DialogAction.POSITIVE, builder.onPositive));
        getButton(BUTTON_NEGATIVE).setOnClickListener(v -> onButton(DialogAction.NEGATIVE, builder.onNegative));
    }

    private void onButton(DialogAction action, SingleButtonCallback callback) {
        if (action == DialogAction.POSITIVE && input != null) builder.inputCallback.onInput(this, input.getText());
        if (callback != null) callback.onClick(this, action);
        if (builder.autoDismiss) dismiss();
    }

    public void setContent(int contentRes) {
        setMessage(getContext().getText(contentRes));
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public EditText getInputEditText() {
        return input;
    }

    public static class Builder {
        private final Context context;
        private CharSequence title, content, positiveText, negativeText, inputHint, inputPrefill;
        private int iconRes, progressMax, inputMax, inputType = InputType.TYPE_CLASS_TEXT;
        private boolean indeterminate, cancelable = true, autoDismiss = true;
        private SingleButtonCallback onPositive, onNegative;
        private InputCallback inputCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder iconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        /** A horizontal progress bar from 0 to max; showMinMax is accepted but no numbers are shown. */
        public Builder progress(boolean indeterminate, int max, boolean showMinMax) {
            this.indeterminate = indeterminate;
            this.progressMax = max;
            return this;
        }

        public Builder positiveText(int textRes) {
            return positiveText(context.getText(textRes));
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder negativeText(int textRes) {
            return negativeText(context.getText(textRes));
        }

        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public Builder inputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        /** An input field; the callback gets its text when the positive button is pressed. */
        public Builder input(CharSequence hint, CharSequence prefill, boolean allowEmpty, InputCallback callback) {
            this.inputHint = hint;
            this.inputPrefill = prefill;
            this.inputCallback = callback;
            return this;
        }

        /** Limits the input to max characters. */
        public Builder inputRange(int min, int max) {
            this.inputMax = max;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder autoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
