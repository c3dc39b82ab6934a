/*
 * Gives typed access to layout guaguale: a RelativeLayout root holding an ImageView close and a
 * TableLayout items. inflate turns the layout into views and passes the root to bind. bind checks
 * close and then items before building the instance.
 */
package com.selsatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsatia.R;

public final class GuagualeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TableLayout items;

  private GuagualeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView close,
      @NonNull TableLayout items) {
    this.rootView = rootView;
    this.close = close;
    this.items = items;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuagualeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuagualeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned View is the layout root rather than the parent, and
    // getRoot keeps pointing at the RelativeLayout.
    View root = inflater.inflate(R.layout.guaguale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuagualeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.items;
      // If a view with id items exists but is not a TableLayout, this assignment throws
      // ClassCastException instead of taking the missing-view path.
      TableLayout items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new GuagualeBinding((RelativeLayout) rootView, close, items);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
