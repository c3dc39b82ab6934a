/*
 * Binds the activity_user layout, a LinearLayout root, to typed fields for nineteen child views.
 * Among them are the TitleBar, RadiusImageView and RoundButton widgets alongside plain text, image
 * and layout views. Either inflate overload builds the tree and hands its root to bind, which
 * looks up every child by id in a fixed order and stops at the first one not found. Only a
 * complete set reaches the private constructor, so each field of a built binding is non-null and
 * stays fixed to the views found at bind time.
 */
package com.selsatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsatia.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public final class ActivityUserBinding implements ViewBinding {
    /**
     * The view passed to bind, exposed through getRoot with its LinearLayout type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout adGame;

    @NonNull
    public final RadiusImageView avatar;

    /**
     * Typed LinearLayout here, while the balance_box id is a RelativeLayout in
     * ActivityMainBinding; each binding casts to the type of its own layout.
     */
    @NonNull
    public final LinearLayout balanceBox;

    @NonNull
    public final TextView blance;

    @NonNull
    public final TextView checkTixian;

    @NonNull
    public final LinearLayout contentBox;

    @NonNull
    public final TextView continuousDay;

    /**
     * copyCode is a TextView while copyCode01 is an ImageView; each is found by its own id.
     */
    @NonNull
    public final TextView copyCode;

    @NonNull
    public final ImageView copyCode01;

    @NonNull
    public final LinearLayout keFu;

    @NonNull
    public final LinearLayout loading;

    @NonNull
    public final LinearLayout logout;

    @NonNull
    public final TextView nickName;

    /**
     * signout is a RoundButton while logout is a LinearLayout; they are separate views with
     * separate ids.
     */
    @NonNull
    public final RoundButton signout;

    @NonNull
    public final TextView tiXianReMark;

    @NonNull
    public final TextView tiXianRecord;

    @NonNull
    public final TitleBar titlebar;

    @NonNull
    public final LinearLayout toXieYi;

    @NonNull
    public final LinearLayout toYinsi;

    /**
     * Takes the root and the nineteen views in the same order as bind finds them; only bind calls
     * it, so no argument is null.
     */
    private ActivityUserBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout adGame,
                                @NonNull RadiusImageView avatar, @NonNull LinearLayout balanceBox,
                                @NonNull TextView blance, @NonNull TextView checkTixian,
                                @NonNull LinearLayout contentBox, @NonNull TextView continuousDay,
                                @NonNull TextView copyCode, @NonNull ImageView copyCode01,
                                @NonNull LinearLayout keFu, @NonNull LinearLayout loading,
                                @NonNull LinearLayout logout, @NonNull TextView nickName,
                                @NonNull RoundButton signout, @NonNull TextView tiXianReMark,
                                @NonNull TextView tiXianRecord, @NonNull TitleBar titlebar,
                                @NonNull LinearLayout toXieYi, @NonNull LinearLayout toYinsi) {
        this.rootView = rootView;
        this.adGame = adGame;
        this.avatar = avatar;
        this.balanceBox = balanceBox;
        this.blance = blance;
        this.checkTixian = checkTixian;
        this.contentBox = contentBox;
        this.continuousDay = continuousDay;
        this.copyCode = copyCode;
        this.copyCode01 = copyCode01;
        this.keFu = keFu;
        this.loading = loading;
        this.logout = logout;
        this.nickName = nickName;
        this.signout = signout;
        this.tiXianReMark = tiXianReMark;
        this.tiXianRecord = tiXianRecord;
        this.titlebar = titlebar;
        this.toXieYi = toXieYi;
        this.toYinsi = toYinsi;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent and no attaching, which leaves the root without parent-generated
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the return is the layout's own root, which bind
        // requires. When attachToParent is true the root is added to parent afterwards, and parent
        // must then be non-null.
        View root = inflater.inflate(R.layout.activity_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUserBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Each step sets id before its lookup, so a break leaves id at the failing view. Example:
        // with avatar and nickName both absent, the second lookup fails and the message names
        // avatar. The seventeen later lookups, nickName among them, are skipped.
        missingId: {
            id = R.id.ad_game;
            // findChildViewById searches inside the root's children, not the root itself, and
            // returns the first match it meets.
            LinearLayout adGame = ViewBindings.findChildViewById(rootView, id);
            if (adGame == null) {
                break missingId;
            }

            id = R.id.avatar;
            RadiusImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.balance_box;
            LinearLayout balanceBox = ViewBindings.findChildViewById(rootView, id);
            if (balanceBox == null) {
                break missingId;
            }

            id = R.id.blance;
            TextView blance = ViewBindings.findChildViewById(rootView, id);
            if (blance == null) {
                break missingId;
            }

            id = R.id.checkTixian;
            TextView checkTixian = ViewBindings.findChildViewById(rootView, id);
            if (checkTixian == null) {
                break missingId;
            }

            id = R.id.content_box;
            LinearLayout contentBox = ViewBindings.findChildViewById(rootView, id);
            if (contentBox == null) {
                break missingId;
            }

            id = R.id.continuousDay;
            TextView continuousDay = ViewBindings.findChildViewById(rootView, id);
            if (continuousDay == null) {
                break missingId;
            }

            id = R.id.copy_code;
            TextView copyCode = ViewBindings.findChildViewById(rootView, id);
            if (copyCode == null) {
                break missingId;
            }

            id = R.id.copy_code01;
            ImageView copyCode01 = ViewBindings.findChildViewById(rootView, id);
            if (copyCode01 == null) {
                break missingId;
            }

            id = R.id.keFu;
            LinearLayout keFu = ViewBindings.findChildViewById(rootView, id);
            if (keFu == null) {
                break missingId;
            }

            // Lookups continue in file order. A duplicated id resolves to the first match in child
            // order, so a later view with the same id is never reached.
            id = R.id.loading;
            LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.logout;
            LinearLayout logout = ViewBindings.findChildViewById(rootView, id);
            if (logout == null) {
                break missingId;
            }

            id = R.id.nickName;
            TextView nickName = ViewBindings.findChildViewById(rootView, id);
            if (nickName == null) {
                break missingId;
            }

            id = R.id.signout;
            RoundButton signout = ViewBindings.findChildViewById(rootView, id);
            if (signout == null) {
                break missingId;
            }

            id = R.id.tiXianReMark;
            TextView tiXianReMark = ViewBindings.findChildViewById(rootView, id);
            if (tiXianReMark == null) {
                break missingId;
            }

            id = R.id.tiXianRecord;
            TextView tiXianRecord = ViewBindings.findChildViewById(rootView, id);
            if (tiXianRecord == null) {
                break missingId;
            }

            id = R.id.titlebar;
            TitleBar titlebar = ViewBindings.findChildViewById(rootView, id);
            if (titlebar == null) {
                break missingId;
            }

            id = R.id.toXieYi;
            LinearLayout toXieYi = ViewBindings.findChildViewById(rootView, id);
            if (toXieYi == null) {
                break missingId;
            }

            id = R.id.toYinsi;
            LinearLayout toYinsi = ViewBindings.findChildViewById(rootView, id);
            if (toYinsi == null) {
                break missingId;
            }

            // The root cast to LinearLayout runs only after all lookups pass, so a root of another
            // type fails here with ClassCastException.
            return new ActivityUserBinding((LinearLayout) rootView, adGame, avatar, balanceBox, blance,
                    checkTixian, contentBox, continuousDay, copyCode, copyCode01, keFu, loading, logout,
                    nickName, signout, tiXianReMark, tiXianRecord, titlebar, toXieYi, toYinsi);
        }
        // getResourceName turns the id left by the break into text such as a name ending in
        // id/avatar. An id these resources do not know throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so callers of bind or inflate are not made to catch it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
