/*
 * Binds the activity_record layout, whose root must be a LinearLayout, to typed fields for its
 * list view and title bar. The inflate overloads build the tree and call bind, which looks up
 * list_view then titlebar and throws naming the first one absent.
 */
package com.selsatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsatia.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public final class ActivityRecordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ListView listView;

    @NonNull
    public final TitleBar titlebar;

    private ActivityRecordBinding(@NonNull LinearLayout rootView, @NonNull ListView listView,
                                  @NonNull TitleBar titlebar) {
        this.rootView = rootView;
        this.listView = listView;
        this.titlebar = titlebar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRecordBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the layout's own root comes back. It is added to parent
        // afterwards only on request, which then requires parent to be non-null.
        View root = inflater.inflate(R.layout.activity_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRecordBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Search order sets which id is reported: with both views missing, the message names
            // list_view.
            id = R.id.list_view;
            ListView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.titlebar;
            TitleBar titlebar = ViewBindings.findChildViewById(rootView, id);
            if (titlebar == null) {
                break missingId;
            }

            // Cast only after both lookups succeed, so a root of another type throws
            // ClassCastException rather than the missing-view error.
            return new ActivityRecordBinding((LinearLayout) rootView, listView, titlebar);
        }
        // getResourceName turns the failing numeric id back into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
