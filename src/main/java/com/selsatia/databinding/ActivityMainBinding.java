/*
 * Binds the activity_main layout to typed fields so callers reach its views without repeated
 * lookups. Either inflate overload builds the view tree and hands its root to bind. bind searches
 * for each required child by id in a fixed order and passes the results to the private
 * constructor. An instance exists only when every search succeeds; otherwise bind throws and names
 * the first id it could not find. The root must be a RelativeLayout, since bind casts it both for
 * getRoot and for the parent field.
 */
package com.selsatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsatia.R;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView balance;

    @NonNull
    public final RelativeLayout balanceBox;

    @NonNull
    public final LinearLayout banner;

    @NonNull
    public final ImageView contentBg;

    @NonNull
    public final LinearLayout contentBox;

    @NonNull
    public final Button freePackager;

    @NonNull
    public final LinearLayout loading;

    @NonNull
    public final Button loginBtn;

    @NonNull
    public final RelativeLayout main;

    @NonNull
    public final RelativeLayout mainRedPackets;

    /**
     * Holds the same object as the root view: bind casts the root into this field instead of
     * searching its children for an id.
     */
    @NonNull
    public final RelativeLayout parent;

    @NonNull
    public final TextView progressLe;

    /**
     * Declared as plain View, so callers must cast before using any subclass methods.
     */
    @NonNull
    public final View toUser1;

    @NonNull
    public final RelativeLayout user;

    @NonNull
    public final Button yingyue;

    /**
     * Private so that instances come only from bind, after each view has been checked against
     * null.
     */
    private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull TextView balance,
                                @NonNull RelativeLayout balanceBox, @NonNull LinearLayout banner,
                                @NonNull ImageView contentBg, @NonNull LinearLayout contentBox,
                                @NonNull Button freePackager, @NonNull LinearLayout loading,
                                @NonNull Button loginBtn, @NonNull RelativeLayout main,
                                @NonNull RelativeLayout mainRedPackets, @NonNull RelativeLayout parent,
                                @NonNull TextView progressLe, @NonNull View toUser1,
                                @NonNull RelativeLayout user, @NonNull Button yingyue) {
        this.rootView = rootView;
        this.balance = balance;
        this.balanceBox = balanceBox;
        this.banner = banner;
        this.contentBg = contentBg;
        this.contentBox = contentBox;
        this.freePackager = freePackager;
        this.loading = loading;
        this.loginBtn = loginBtn;
        this.main = main;
        this.mainRedPackets = mainRedPackets;
        this.parent = parent;
        this.progressLe = progressLe;
        this.toUser1 = toUser1;
        this.user = user;
        this.yingyue = yingyue;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflating with no parent; without one, the inflater creates no layout params
     * for the root from its layout_ attributes.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Passes false here and attaches afterwards so the inflater returns the layout's own root
        // rather than parent. If parent is given, it still supplies the root's layout params.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        // A true attachToParent needs a non-null parent, as addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Every lookup assigns id before searching, so a break always leaves id at the failing
        // view. Example: if balance, balance_box and banner are found but content_bg is not, the
        // break leaves id at content_bg and the ten later lookups never run.
        missingId: {
            id = R.id.balance;
            // findChildViewById searches the children of rootView and their descendants but never
            // rootView itself, and returns the first match in child order. If rootView is not a
            // ViewGroup, it returns null for every id.
            TextView balance = ViewBindings.findChildViewById(rootView, id);
            if (balance == null) {
                break missingId;
            }

            id = R.id.balance_box;
            RelativeLayout balanceBox = ViewBindings.findChildViewById(rootView, id);
            if (balanceBox == null) {
                break missingId;
            }

            id = R.id.banner;
            LinearLayout banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            id = R.id.content_bg;
            ImageView contentBg = ViewBindings.findChildViewById(rootView, id);
            if (contentBg == null) {
                break missingId;
            }

            id = R.id.content_box;
            LinearLayout contentBox = ViewBindings.findChildViewById(rootView, id);
            if (contentBox == null) {
                break missingId;
            }

            id = R.id.freePackager;
            Button freePackager = ViewBindings.findChildViewById(rootView, id);
            if (freePackager == null) {
                break missingId;
            }

            id = R.id.loading;
            LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.login_btn;
            Button loginBtn = ViewBindings.findChildViewById(rootView, id);
            if (loginBtn == null) {
                break missingId;
            }

            id = R.id.main;
            RelativeLayout main = ViewBindings.findChildViewById(rootView, id);
            if (main == null) {
                break missingId;
            }

            id = R.id.mainRedPackets;
            RelativeLayout mainRedPackets = ViewBindings.findChildViewById(rootView, id);
            if (mainRedPackets == null) {
                break missingId;
            }

            // This cast runs before the progress_le lookup, so a root that is not a RelativeLayout
            // throws ClassCastException here even if later views are missing.
            RelativeLayout parent = (RelativeLayout) rootView;

            id = R.id.progress_le;
            TextView progressLe = ViewBindings.findChildViewById(rootView, id);
            if (progressLe == null) {
                break missingId;
            }

            id = R.id.toUser1;
            View toUser1 = ViewBindings.findChildViewById(rootView, id);
            if (toUser1 == null) {
                break missingId;
            }

            id = R.id.user;
            RelativeLayout user = ViewBindings.findChildViewById(rootView, id);
            if (user == null) {
                break missingId;
            }

            id = R.id.yingyue;
            Button yingyue = ViewBindings.findChildViewById(rootView, id);
            if (yingyue == null) {
                break missingId;
            }

            return new ActivityMainBinding((RelativeLayout) rootView, balance, balanceBox, banner,
                    contentBg, contentBox, freePackager, loading, loginBtn, main, mainRedPackets,
                    parent, progressLe, toUser1, user, yingyue);
        }
        // Reached only through a break. getResourceName gives a package:type/entry form, for
        // example one ending in id/content_bg in the case above. An id unknown to these resources
        // throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing id is named, even when several views are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
