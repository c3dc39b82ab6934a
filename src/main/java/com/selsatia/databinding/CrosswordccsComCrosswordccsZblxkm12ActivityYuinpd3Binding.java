/*
 * Binds layout crosswordccs_com_crosswordccs_zblxkm12_activity_yuinpd3 to fields: the LinearLayout
 * root and the TextView tv_text beneath it. inflate creates the view tree and passes it on to
 * bind. bind can also be called directly on a tree built elsewhere, and it throws rather than
 * returning a binding with a missing view.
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

public final class CrosswordccsComCrosswordccsZblxkm12ActivityYuinpd3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvText;

  private CrosswordccsComCrosswordccsZblxkm12ActivityYuinpd3Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrosswordccsComCrosswordccsZblxkm12ActivityYuinpd3Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrosswordccsComCrosswordccsZblxkm12ActivityYuinpd3Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's root instead of the parent, which is
    // what bind needs. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.crosswordccs_com_crosswordccs_zblxkm12_activity_yuinpd3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrosswordccsComCrosswordccsZblxkm12ActivityYuinpd3Binding bind(
      @NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.tv_text;
      // The search covers rootView's descendants. A null here jumps to the error path with id
      // still set to tv_text.
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new CrosswordccsComCrosswordccsZblxkm12ActivityYuinpd3Binding((LinearLayout) rootView,
          tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
