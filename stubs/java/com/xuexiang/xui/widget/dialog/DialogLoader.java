// Replacement of the XUI library's DialogLoader, written for this app: confirm dialogs on Android's
// AlertDialog.
package com.xuexiang.xui.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogLoader {
    private static final DialogLoader INSTANCE = new DialogLoader();

    public static DialogLoader getInstance() {
        return INSTANCE;
    }

    /** Shows a dialog with the content and two buttons; the negative one only closes it. */
    public AlertDialog showConfirmDialog(Context context, String content, String positiveText,
                                         DialogInterface.OnClickListener positiveListener, String negativeText) {
        return showConfirmDialog(context, null, content, positiveText, positiveListener, negativeText, null);
    }

    public AlertDialog showConfirmDialog(Context context, String title, String content, String positiveText,
                                         DialogInterface.OnClickListener positiveListener, String negativeText,
                                         DialogInterface.OnClickListener negativeListener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .show();
    }
}
