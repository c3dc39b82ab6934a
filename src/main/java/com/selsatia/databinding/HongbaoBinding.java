/*
 * Exposes layout hongbao as a RelativeLayout root with a TextView xinrenAward and a Button
 * xinrenclose. Callers get an instance from inflate, or from bind on an existing tree. bind
 * verifies xinrenAward and then xinrenclose, and builds the binding only when both are present.
 */
package com.selsatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsatia.R;

public final class HongbaoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView xinrenAward;

  @NonNull
  public final Button xinrenclose;

  private HongbaoBinding(@NonNull RelativeLayout rootView, @NonNull TextView xinrenAward,
      @NonNull Button xinrenclose) {
    this.rootView = rootView;
    this.xinrenAward = xinrenAward;
    this.xinrenclose = xinrenclose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HongbaoBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HongbaoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated unattached, so the returned View is its own root; attachToParent is
    // applied afterwards through addView.
    View root = inflater.inflate(R.layout.hongbao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HongbaoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // This id is already in camel case, so the field name matches it unchanged.
      id = R.id.xinrenAward;
      TextView xinrenAward = ViewBindings.findChildViewById(rootView, id);
      if (xinrenAward == null) {
        break missingId;
      }

      id = R.id.xinrenclose;
      Button xinrenclose = ViewBindings.findChildViewById(rootView, id);
      if (xinrenclose == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, otherwise the cast throws ClassCastException.
      return new HongbaoBinding((RelativeLayout) rootView, xinrenAward, xinrenclose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
