/*
 * Binds layout popup_choose, a RelativeLayout root with twelve child views: a Button all_get, an
 * ImageView close, two LinearLayouts content_choose and content_result, a MiniLoadingView loading
 * from the xui library, and seven TextViews. inflate hands the new tree to bind. bind looks the
 * ids up in order from all_get to uit1 and throws a NullPointerException for the first one absent.
 * The private constructor stores the views only after all twelve are found, so no field of an
 * instance is null.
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
import com.xuexiang.xui.widget.progress.loading.MiniLoadingView;

public final class PopupChooseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button allGet;

  @NonNull
  public final TextView award;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout contentChoose;

  @NonNull
  public final LinearLayout contentResult;

  @NonNull
  public final MiniLoadingView loading;

  @NonNull
  public final TextView onlyAward;

  @NonNull
  public final TextView redpackerAward;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView uit;

  @NonNull
  public final TextView uit1;

  /**
   * Parameters arrive in the same order as the lookups in bind, and each is stored in the field of
   * the same name.
   */
  private PopupChooseBinding(@NonNull RelativeLayout rootView, @NonNull Button allGet,
      @NonNull TextView award, @NonNull ImageView close, @NonNull LinearLayout contentChoose,
      @NonNull LinearLayout contentResult, @NonNull MiniLoadingView loading,
      @NonNull TextView onlyAward, @NonNull TextView redpackerAward, @NonNull TextView title,
      @NonNull TextView title1, @NonNull TextView uit, @NonNull TextView uit1) {
    this.rootView = rootView;
    this.allGet = allGet;
    this.award = award;
    this.close = close;
    this.contentChoose = contentChoose;
    this.contentResult = contentResult;
    this.loading = loading;
    this.onlyAward = onlyAward;
    this.redpackerAward = redpackerAward;
    this.title = title;
    this.title1 = title1;
    this.uit = uit;
    this.uit1 = uit1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree with no parent, so the root has no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. The optional addView below does that, so bind always
    // gets the popup's root view.
    View root = inflater.inflate(R.layout.popup_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupChooseBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // all_get is the first of the twelve lookups; if it is missing, none of the others are
      // searched.
      id = R.id.all_get;
      Button allGet = ViewBindings.findChildViewById(rootView, id);
      if (allGet == null) {
        break missingId;
      }

      id = R.id.award;
      TextView award = ViewBindings.findChildViewById(rootView, id);
      if (award == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content_choose;
      LinearLayout contentChoose = ViewBindings.findChildViewById(rootView, id);
      if (contentChoose == null) {
        break missingId;
      }

      id = R.id.content_result;
      LinearLayout contentResult = ViewBindings.findChildViewById(rootView, id);
      if (contentResult == null) {
        break missingId;
      }

      // The loading view must be a MiniLoadingView. A view of another class with this id throws
      // ClassCastException at this assignment.
      id = R.id.loading;
      MiniLoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.only_award;
      TextView onlyAward = ViewBindings.findChildViewById(rootView, id);
      if (onlyAward == null) {
        break missingId;
      }

      id = R.id.redpacker_award;
      TextView redpackerAward = ViewBindings.findChildViewById(rootView, id);
      if (redpackerAward == null) {
        break missingId;
      }

      // title and title1 are separate ids, and both must exist in the layout.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.uit;
      TextView uit = ViewBindings.findChildViewById(rootView, id);
      if (uit == null) {
        break missingId;
      }

      // uit1 is the last lookup; once it passes, every required view is present.
      id = R.id.uit1;
      TextView uit1 = ViewBindings.findChildViewById(rootView, id);
      if (uit1 == null) {
        break missingId;
      }

      // The cast to RelativeLayout fails with ClassCastException if the layout root is of another
      // class.
      return new PopupChooseBinding((RelativeLayout) rootView, allGet, award, close, contentChoose,
          contentResult, loading, onlyAward, redpackerAward, title, title1, uit, uit1);
    }
    // id is the last lookup attempted. The message reads like "Missing required view with ID:
    // com.selsatia:id/uit1".
    String missingId = rootView.getResources().getResourceName(id);
    // If several views are missing, only the first in lookup order appears in this message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
