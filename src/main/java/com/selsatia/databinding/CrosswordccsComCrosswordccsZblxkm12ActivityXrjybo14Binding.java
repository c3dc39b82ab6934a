/*
 * Gives typed access to the views of layout
 * crosswordccs_com_crosswordccs_zblxkm12_activity_xrjybo14, a root LinearLayout and one TextView
 * with id tv_text. Both inflate overloads end in bind. bind finds the child and checks it, and
 * only then calls the private constructor, so every instance holds non-null references.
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

public final class CrosswordccsComCrosswordccsZblxkm12ActivityXrjybo14Binding
    implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvText;

  private CrosswordccsComCrosswordccsZblxkm12ActivityXrjybo14Binding(
      @NonNull LinearLayout rootView, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrosswordccsComCrosswordccsZblxkm12ActivityXrjybo14Binding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root is created without layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrosswordccsComCrosswordccsZblxkm12ActivityXrjybo14Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches. Attaching happens just below with addView, so bind
    // always receives the layout's own root.
    View root = inflater.inflate(R.layout.crosswordccs_com_crosswordccs_zblxkm12_activity_xrjybo14, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrosswordccsComCrosswordccsZblxkm12ActivityXrjybo14Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; any other root class throws
      // ClassCastException.
      return new CrosswordccsComCrosswordccsZblxkm12ActivityXrjybo14Binding((LinearLayout) rootView,
          tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
