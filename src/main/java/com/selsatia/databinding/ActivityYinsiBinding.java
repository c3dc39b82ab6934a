/*
 * Binds the activity_yinsi layout to typed fields under a LinearLayout root: a LinearLayout named
 * adFeed, a WebView and a TitleBar. The inflate overloads build the tree and call bind, which
 * finds ad_feed, mWebView and titlebar in that order and throws with the first id it cannot find.
 */
package com.selsatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsatia.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public final class ActivityYinsiBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout adFeed;

    /**
     * Only stored here; the binding does not configure it, so any WebView settings are left to the
     * caller.
     */
    @NonNull
    public final WebView mWebView;

    @NonNull
    public final TitleBar titlebar;

    private ActivityYinsiBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout adFeed,
                                 @NonNull WebView mWebView, @NonNull TitleBar titlebar) {
        this.rootView = rootView;
        this.adFeed = adFeed;
        this.mWebView = mWebView;
        this.titlebar = titlebar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityYinsiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityYinsiBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // The root comes back detached because false is passed. It joins parent only when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_yinsi, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityYinsiBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // A root that is not a ViewGroup makes every search return null, so the first break
            // would then report ad_feed.
            id = R.id.ad_feed;
            LinearLayout adFeed = ViewBindings.findChildViewById(rootView, id);
            if (adFeed == null) {
                break missingId;
            }

            id = R.id.mWebView;
            WebView mWebView = ViewBindings.findChildViewById(rootView, id);
            if (mWebView == null) {
                break missingId;
            }

            id = R.id.titlebar;
            TitleBar titlebar = ViewBindings.findChildViewById(rootView, id);
            if (titlebar == null) {
                break missingId;
            }

            // The LinearLayout cast is reached only when all three views exist; a different root
            // type throws ClassCastException here.
            return new ActivityYinsiBinding((LinearLayout) rootView, adFeed, mWebView, titlebar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
