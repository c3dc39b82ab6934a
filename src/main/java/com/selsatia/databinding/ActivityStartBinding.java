/*
 * Binds the activity_start layout, a RelativeLayout root holding an ARCLoadingView and a
 * LinearLayout named kaipin, to typed fields. inflate builds the tree and calls bind, which finds
 * arc_loading and then kaipin among the root's descendants and throws on the first one missing.
 */
package com.selsatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsatia.R;
import com.xuexiang.xui.widget.progress.loading.ARCLoadingView;

public final class ActivityStartBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ARCLoadingView arcLoading;

    @NonNull
    public final LinearLayout kaipin;

    private ActivityStartBinding(@NonNull RelativeLayout rootView, @NonNull ARCLoadingView arcLoading,
                                 @NonNull LinearLayout kaipin) {
        this.rootView = rootView;
        this.arcLoading = arcLoading;
        this.kaipin = kaipin;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // The root is inflated detached and attached by hand only when attachToParent is true;
        // parent may be null only when it is false.
        View root = inflater.inflate(R.layout.activity_start, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityStartBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // findChildViewById does not check the root itself, so an arc_loading id on the root
            // view would count as missing.
            id = R.id.arc_loading;
            ARCLoadingView arcLoading = ViewBindings.findChildViewById(rootView, id);
            if (arcLoading == null) {
                break missingId;
            }

            id = R.id.kaipin;
            LinearLayout kaipin = ViewBindings.findChildViewById(rootView, id);
            if (kaipin == null) {
                break missingId;
            }

            // The constructor is private, so this is the only place a binding is created and every
            // field it stores is non-null.
            return new ActivityStartBinding((RelativeLayout) rootView, arcLoading, kaipin);
        }
        // Gives the resource name of the id left by the break, such as one ending in id/kaipin if
        // only that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
