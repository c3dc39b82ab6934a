/*
 * Binds the activity_idiom layout, resolving a MiniLoadingView, a LinearLayout with id
 * content_box, three TextViews and a TitleBar under a LinearLayout root. Inflation feeds bind,
 * which checks each id in order and throws on the first absent view, so a constructed binding
 * holds six non-null, final references.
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
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.progress.loading.MiniLoadingView;

public final class ActivityIdiomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MiniLoadingView arcLoading;

  /**
   * Typed as LinearLayout here, while the game and cross-words layouts bind the same content_box
   * id as a RelativeLayout; each binding casts to its own layout's type.
   */
  @NonNull
  public final LinearLayout contentBox;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView pingying;

  @NonNull
  public final TextView shiyi;

  @NonNull
  public final TitleBar titlebar;

  private ActivityIdiomBinding(@NonNull LinearLayout rootView, @NonNull MiniLoadingView arcLoading,
      @NonNull LinearLayout contentBox, @NonNull TextView name, @NonNull TextView pingying,
      @NonNull TextView shiyi, @NonNull TitleBar titlebar) {
    this.rootView = rootView;
    this.arcLoading = arcLoading;
    this.contentBox = contentBox;
    this.name = name;
    this.pingying = pingying;
    this.shiyi = shiyi;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIdiomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIdiomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the manual addView below keeps the returned view the
    // inflated root.
    View root = inflater.inflate(R.layout.activity_idiom, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, which is used directly here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIdiomBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      // Setting id ahead of each search means a break leaves the failing id behind; with name
      // found but pingying absent, the message names pingying.
      id = R.id.arc_loading;
      MiniLoadingView arcLoading = ViewBindings.findChildViewById(rootView, id);
      if (arcLoading == null) {
        break missingId;
      }

      id = R.id.content_box;
      LinearLayout contentBox = ViewBindings.findChildViewById(rootView, id);
      if (contentBox == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.pingying;
      TextView pingying = ViewBindings.findChildViewById(rootView, id);
      if (pingying == null) {
        break missingId;
      }

      id = R.id.shiyi;
      TextView shiyi = ViewBindings.findChildViewById(rootView, id);
      if (shiyi == null) {
        break missingId;
      }

      id = R.id.titlebar;
      TitleBar titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, and the arguments must keep the constructor's order.
      return new ActivityIdiomBinding((LinearLayout) rootView, arcLoading, contentBox, name,
          pingying, shiyi, titlebar);
    }
    // getResourceName turns the id left by the break into its readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
