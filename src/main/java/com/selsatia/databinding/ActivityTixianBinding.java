/*
 * Binds the activity_tixian layout to typed fields under a LinearLayout root: four
 * MaterialEditText inputs, a submit Button and a TitleBar. Either inflate overload builds the tree
 * and passes its root to bind. bind searches for the six views in a fixed order and gives them to
 * the private constructor. If any is absent, bind throws with the first missing id, so a binding
 * never holds a null field.
 */
package com.selsatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsatia.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;

public final class ActivityTixianBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * account, blance, blank and card share one type, so they are told apart only by their ids in
     * bind; swapping two constructor arguments would still compile.
     */
    @NonNull
    public final MaterialEditText account;

    @NonNull
    public final MaterialEditText blance;

    @NonNull
    public final MaterialEditText blank;

    @NonNull
    public final MaterialEditText card;

    @NonNull
    public final Button submit;

    @NonNull
    public final TitleBar titlebar;

    private ActivityTixianBinding(@NonNull LinearLayout rootView, @NonNull MaterialEditText account,
                                  @NonNull MaterialEditText blance, @NonNull MaterialEditText blank,
                                  @NonNull MaterialEditText card, @NonNull Button submit,
                                  @NonNull TitleBar titlebar) {
        this.rootView = rootView;
        this.account = account;
        this.blance = blance;
        this.blank = blank;
        this.card = card;
        this.submit = submit;
        this.titlebar = titlebar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTixianBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTixianBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Always false here: the inflater then returns the layout's own root, which bind needs,
        // and parent only supplies layout params until addView below.
        View root = inflater.inflate(R.layout.activity_tixian, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTixianBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Lookups run in the order account, blance, blank, card, submit, titlebar. If blank
            // and submit are both missing, the break after blank leaves id there and submit is
            // never searched.
            id = R.id.account;
            MaterialEditText account = ViewBindings.findChildViewById(rootView, id);
            if (account == null) {
                break missingId;
            }

            id = R.id.blance;
            MaterialEditText blance = ViewBindings.findChildViewById(rootView, id);
            if (blance == null) {
                break missingId;
            }

            id = R.id.blank;
            MaterialEditText blank = ViewBindings.findChildViewById(rootView, id);
            if (blank == null) {
                break missingId;
            }

            id = R.id.card;
            MaterialEditText card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = R.id.submit;
            Button submit = ViewBindings.findChildViewById(rootView, id);
            if (submit == null) {
                break missingId;
            }

            id = R.id.titlebar;
            TitleBar titlebar = ViewBindings.findChildViewById(rootView, id);
            if (titlebar == null) {
                break missingId;
            }

            // The root cast happens last, after all six views are found; a root that is not a
            // LinearLayout throws ClassCastException.
            return new ActivityTixianBinding((LinearLayout) rootView, account, blance, blank, card,
                    submit, titlebar);
        }
        // Converts the numeric id from the break into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
