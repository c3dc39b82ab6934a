/*
 * Binds layout luckcircle: a RelativeLayout root holding the ImageViews close and iv_start, a
 * LuckCircle view luck and a TextView zhuanpanAward. inflate builds the tree and hands it to bind.
 * bind checks the four ids in that order and constructs the binding only when all are found.
 * Because the luck field is typed as LuckCircle, the layout's luck view must be that class.
 */
package com.selsatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsatia.R;
import com.selsatia.Utils.LuckCircle;

public final class LuckcircleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView ivStart;

  @NonNull
  public final LuckCircle luck;

  @NonNull
  public final TextView zhuanpanAward;

  private LuckcircleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView close,
      @NonNull ImageView ivStart, @NonNull LuckCircle luck, @NonNull TextView zhuanpanAward) {
    this.rootView = rootView;
    this.close = close;
    this.ivStart = ivStart;
    this.luck = luck;
    this.zhuanpanAward = zhuanpanAward;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LuckcircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LuckcircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the root, not the parent, comes back for bind.
    View root = inflater.inflate(R.layout.luckcircle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LuckcircleBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // close is the first lookup, so if it is absent the method stops before iv_start, luck or
      // zhuanpanAward are searched.
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.iv_start;
      ImageView ivStart = ViewBindings.findChildViewById(rootView, id);
      if (ivStart == null) {
        break missingId;
      }

      id = R.id.luck;
      // The generic lookup is assigned to a LuckCircle local. A view of another class with id luck
      // throws ClassCastException here rather than taking the missing-view branch.
      LuckCircle luck = ViewBindings.findChildViewById(rootView, id);
      if (luck == null) {
        break missingId;
      }

      id = R.id.zhuanpanAward;
      TextView zhuanpanAward = ViewBindings.findChildViewById(rootView, id);
      if (zhuanpanAward == null) {
        break missingId;
      }

      // All four views were found. The cast needs a RelativeLayout root.
      return new LuckcircleBinding((RelativeLayout) rootView, close, ivStart, luck, zhuanpanAward);
    }
    // id holds the failed lookup, e.g. "Missing required view with ID:
    // com.selsatia:id/iv_start".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
