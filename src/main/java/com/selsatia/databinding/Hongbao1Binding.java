/*
 * Binds layout hongbao1, whose root is a LinearLayout, to six child views of mixed classes:
 * LinearLayouts loading and text01, TextViews open and redpacker_award, a RelativeLayout redclose
 * and a Button redpackerclose. bind checks them in the order loading, open, redclose,
 * redpacker_award, redpackerclose, text01. It throws at the first absent one and names its
 * resource. The private constructor runs only after all six are found.
 */
package com.selsatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsatia.R;

public final class Hongbao1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout loading;

  @NonNull
  public final TextView open;

  @NonNull
  public final RelativeLayout redclose;

  @NonNull
  public final TextView redpackerAward;

  @NonNull
  public final Button redpackerclose;

  @NonNull
  public final LinearLayout text01;

  private Hongbao1Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout loading,
      @NonNull TextView open, @NonNull RelativeLayout redclose, @NonNull TextView redpackerAward,
      @NonNull Button redpackerclose, @NonNull LinearLayout text01) {
    this.rootView = rootView;
    this.loading = loading;
    this.open = open;
    this.redclose = redclose;
    this.redpackerAward = redpackerAward;
    this.redpackerclose = redpackerclose;
    this.text01 = text01;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Hongbao1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Hongbao1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only provides layout params here; adding to it is left to the
    // explicit addView below.
    View root = inflater.inflate(R.layout.hongbao1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Hongbao1Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Here loading is typed as LinearLayout, while the same id in popup_choose is bound as a
      // MiniLoadingView, because each layout decides which class sits behind an id.
      id = R.id.loading;
      LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.open;
      TextView open = ViewBindings.findChildViewById(rootView, id);
      if (open == null) {
        break missingId;
      }

      id = R.id.redclose;
      RelativeLayout redclose = ViewBindings.findChildViewById(rootView, id);
      if (redclose == null) {
        break missingId;
      }

      // The id redpacker_award is stored in the field redpackerAward.
      id = R.id.redpacker_award;
      TextView redpackerAward = ViewBindings.findChildViewById(rootView, id);
      if (redpackerAward == null) {
        break missingId;
      }

      id = R.id.redpackerclose;
      Button redpackerclose = ViewBindings.findChildViewById(rootView, id);
      if (redpackerclose == null) {
        break missingId;
      }

      id = R.id.text01;
      LinearLayout text01 = ViewBindings.findChildViewById(rootView, id);
      if (text01 == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a root of another class throws ClassCastException.
      return new Hongbao1Binding((LinearLayout) rootView, loading, open, redclose, redpackerAward,
          redpackerclose, text01);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For a missing text01, the message would end in com.selsatia:id/text01.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
