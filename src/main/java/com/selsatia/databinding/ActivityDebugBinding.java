/*
 * Binds the activity_debug layout, whose LinearLayout root holds a TextView with id
 * appPackageName, five Button fields copyv0 to copyv4 and five TextView fields v0 to v4. inflate
 * creates the tree and bind checks the eleven children in declaration order, building the binding
 * only when every one is present, so callers never receive a partly filled instance.
 */
package com.selsatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsatia.R;

public final class ActivityDebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appPackageName;

  @NonNull
  public final Button copyv0;

  @NonNull
  public final Button copyv1;

  @NonNull
  public final Button copyv2;

  @NonNull
  public final Button copyv3;

  @NonNull
  public final Button copyv4;

  @NonNull
  public final TextView v0;

  @NonNull
  public final TextView v1;

  @NonNull
  public final TextView v2;

  @NonNull
  public final TextView v3;

  @NonNull
  public final TextView v4;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ActivityDebugBinding(@NonNull LinearLayout rootView, @NonNull TextView appPackageName,
      @NonNull Button copyv0, @NonNull Button copyv1, @NonNull Button copyv2, @NonNull Button copyv3,
      @NonNull Button copyv4, @NonNull TextView v0, @NonNull TextView v1, @NonNull TextView v2,
      @NonNull TextView v3, @NonNull TextView v4) {
    this.rootView = rootView;
    this.appPackageName = appPackageName;
    this.copyv0 = copyv0;
    this.copyv1 = copyv1;
    this.copyv2 = copyv2;
    this.copyv3 = copyv3;
    this.copyv4 = copyv4;
    this.v0 = v0;
    this.v1 = v1;
    this.v2 = v2;
    this.v3 = v3;
    this.v4 = v4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent means the root's layout_ attributes are ignored; its size and
    // placement depend on where the caller later adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    // A true attachToParent needs a non-null parent, since it is dereferenced here; inflate above
    // was told not to attach, so bind receives the root and not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      // Each lookup records its id first; if copyv2 were absent, the break leaves id as
      // R.id.copyv2 and copyv3 onward are not searched.
      id = R.id.appPackageName;
      TextView appPackageName = ViewBindings.findChildViewById(rootView, id);
      if (appPackageName == null) {
        break missingId;
      }

      id = R.id.copyv0;
      // findChildViewById is generic, so the declared type is applied by a cast at this
      // assignment; a view with this id that is not a Button throws ClassCastException here rather
      // than reaching the null check.
      Button copyv0 = ViewBindings.findChildViewById(rootView, id);
      if (copyv0 == null) {
        break missingId;
      }

      id = R.id.copyv1;
      Button copyv1 = ViewBindings.findChildViewById(rootView, id);
      if (copyv1 == null) {
        break missingId;
      }

      id = R.id.copyv2;
      Button copyv2 = ViewBindings.findChildViewById(rootView, id);
      if (copyv2 == null) {
        break missingId;
      }

      id = R.id.copyv3;
      Button copyv3 = ViewBindings.findChildViewById(rootView, id);
      if (copyv3 == null) {
        break missingId;
      }

      id = R.id.copyv4;
      Button copyv4 = ViewBindings.findChildViewById(rootView, id);
      if (copyv4 == null) {
        break missingId;
      }

      id = R.id.v0;
      TextView v0 = ViewBindings.findChildViewById(rootView, id);
      if (v0 == null) {
        break missingId;
      }

      id = R.id.v1;
      TextView v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      id = R.id.v2;
      TextView v2 = ViewBindings.findChildViewById(rootView, id);
      if (v2 == null) {
        break missingId;
      }

      id = R.id.v3;
      TextView v3 = ViewBindings.findChildViewById(rootView, id);
      if (v3 == null) {
        break missingId;
      }

      id = R.id.v4;
      TextView v4 = ViewBindings.findChildViewById(rootView, id);
      if (v4 == null) {
        break missingId;
      }

      // Needs the layout's top-level view to be a LinearLayout, or the cast throws.
      return new ActivityDebugBinding((LinearLayout) rootView, appPackageName, copyv0, copyv1,
          copyv2, copyv3, copyv4, v0, v1, v2, v3, v4);
    }
    // Only reached by breaking out of the block; the message carries the resource name in
    // package:id/entry form rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
