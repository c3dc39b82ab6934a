/*
 * Holds the views of layout crosswordccs_com_crosswordccs_zblxkm12_activity_yyojkn13, a
 * LinearLayout root with a single TextView tv_text, as final fields set once at creation. Control
 * runs from inflate to bind to the private constructor. bind fails with a NullPointerException
 * naming the id if tv_text is absent.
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

public final class CrosswordccsComCrosswordccsZblxkm12ActivityYyojkn13Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvText;

  private CrosswordccsComCrosswordccsZblxkm12ActivityYyojkn13Binding(@NonNull LinearLayout rootView,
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
  public static CrosswordccsComCrosswordccsZblxkm12ActivityYyojkn13Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrosswordccsComCrosswordccsZblxkm12ActivityYyojkn13Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.crosswordccs_com_crosswordccs_zblxkm12_activity_yyojkn13, parent, false);
    // With attachToParent true, a non-null parent is required, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrosswordccsComCrosswordccsZblxkm12ActivityYyojkn13Binding bind(
      @NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // Reached only after tv_text was found, so the constructor never receives a null TextView.
      return new CrosswordccsComCrosswordccsZblxkm12ActivityYyojkn13Binding((LinearLayout) rootView,
          tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resource name, for example
    // com.selsatia:id/tv_text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
