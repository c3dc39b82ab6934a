/*
 * Gives typed, non-null references to the views of the activity_cross_words layout. Both inflate
 * overloads build the view tree and hand its root to bind, which resolves seven required children
 * one after another and throws on the first absent one. Only a fully resolved tree reaches the
 * private constructor, and all fields are final, so a binding stays tied to the one tree it was
 * built from.
 */
package com.selsatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsatia.R;

public final class ActivityCrossWordsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout answerParent;

  @NonNull
  public final ImageView contentBg;

  @NonNull
  public final RelativeLayout contentBox;

  @NonNull
  public final ImageView error;

  @NonNull
  public final LinearLayout loading;

  @NonNull
  public final LinearLayout questionParent;

  @NonNull
  public final ImageView returnv;

  private ActivityCrossWordsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout answerParent, @NonNull ImageView contentBg,
      @NonNull RelativeLayout contentBox, @NonNull ImageView error, @NonNull LinearLayout loading,
      @NonNull LinearLayout questionParent, @NonNull ImageView returnv) {
    this.rootView = rootView;
    this.answerParent = answerParent;
    this.contentBg = contentBg;
    this.contentBox = contentBox;
    this.error = error;
    this.loading = loading;
    this.questionParent = questionParent;
    this.returnv = returnv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCrossWordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCrossWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from the root's layout_ attributes,
    // while false stops it attaching, because inflate returns the parent instead of the new root
    // when it attaches; the manual addView below keeps both.
    View root = inflater.inflate(R.layout.activity_cross_words, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCrossWordsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      // id is assigned before each lookup so it still names the failing view after a break; if
      // answerParent is found but content_bg is not, the block exits with id equal to
      // R.id.content_bg and later children are never searched.
      id = R.id.answerParent;
      LinearLayout answerParent = ViewBindings.findChildViewById(rootView, id);
      if (answerParent == null) {
        break missingId;
      }

      id = R.id.content_bg;
      ImageView contentBg = ViewBindings.findChildViewById(rootView, id);
      if (contentBg == null) {
        break missingId;
      }

      id = R.id.content_box;
      RelativeLayout contentBox = ViewBindings.findChildViewById(rootView, id);
      if (contentBox == null) {
        break missingId;
      }

      id = R.id.error;
      ImageView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.loading;
      LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.questionParent;
      LinearLayout questionParent = ViewBindings.findChildViewById(rootView, id);
      if (questionParent == null) {
        break missingId;
      }

      id = R.id.returnv;
      ImageView returnv = ViewBindings.findChildViewById(rootView, id);
      if (returnv == null) {
        break missingId;
      }

      // The layout's top-level view must be a RelativeLayout for this cast to succeed.
      return new ActivityCrossWordsBinding((RelativeLayout) rootView, answerParent, contentBg,
          contentBox, error, loading, questionParent, returnv);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
