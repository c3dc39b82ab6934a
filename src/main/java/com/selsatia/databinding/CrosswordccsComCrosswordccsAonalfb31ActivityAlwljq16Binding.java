/*
 * Binds the crosswordccs_com_crosswordccs_aonalfb31_activity_alwljq16 layout, whose root must be a
 * LinearLayout, to a single TextView field. inflate builds the tree and passes its root to bind,
 * which finds tv_text or throws naming it.
 */
package com.selsatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsatia.R;

public final class CrosswordccsComCrosswordccsAonalfb31ActivityAlwljq16Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvText;

    /**
     * Private; bind is the only caller and passes tvText only after it has been found.
     */
    private CrosswordccsComCrosswordccsAonalfb31ActivityAlwljq16Binding(
            @NonNull LinearLayout rootView, @NonNull TextView tvText) {
        this.rootView = rootView;
        this.tvText = tvText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CrosswordccsComCrosswordccsAonalfb31ActivityAlwljq16Binding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CrosswordccsComCrosswordccsAonalfb31ActivityAlwljq16Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the call returns the layout's own root for bind. Attaching
        // happens below only when requested and then requires a non-null parent.
        View root = inflater.inflate(R.layout.crosswordccs_com_crosswordccs_aonalfb31_activity_alwljq16, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CrosswordccsComCrosswordccsAonalfb31ActivityAlwljq16Binding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // With one lookup, any break means tv_text is missing, so the message can only name
            // tv_text.
            id = R.id.tv_text;
            TextView tvText = ViewBindings.findChildViewById(rootView, id);
            if (tvText == null) {
                break missingId;
            }

            // The root cast comes after the lookup, so a wrong root type throws ClassCastException
            // only when tv_text exists.
            return new CrosswordccsComCrosswordccsAonalfb31ActivityAlwljq16Binding((LinearLayout) rootView,
                    tvText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
