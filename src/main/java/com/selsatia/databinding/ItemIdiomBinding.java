/*
 * Binds layout item_idiom: a RelativeLayout root with the TextViews name and pinyin. bind finds
 * both children and hands them, with the cast root, to the private constructor. A missing child
 * ends in a NullPointerException naming its id.
 */
package com.selsatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsatia.R;

public final class ItemIdiomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView pinyin;

  private ItemIdiomBinding(@NonNull RelativeLayout rootView, @NonNull TextView name,
      @NonNull TextView pinyin) {
    this.rootView = rootView;
    this.name = name;
    this.pinyin = pinyin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIdiomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIdiomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false gives the root layout params from that parent
    // without adding it.
    View root = inflater.inflate(R.layout.item_idiom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIdiomBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // name is looked up before pinyin, so if both are absent only name is reported.
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.pinyin;
      TextView pinyin = ViewBindings.findChildViewById(rootView, id);
      if (pinyin == null) {
        break missingId;
      }

      // Reached only after both lookups returned non-null views. The cast requires a
      // RelativeLayout root.
      return new ItemIdiomBinding((RelativeLayout) rootView, name, pinyin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed text and the resource name, for example com.selsatia:id/pinyin.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
