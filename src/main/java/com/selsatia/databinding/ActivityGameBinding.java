/*
 * Binds the activity_game layout, the largest here with sixteen required children under a
 * RelativeLayout root. inflate builds the tree and bind walks the ids in a fixed order, stopping
 * at the first absent view and throwing with its resource name. When all are present it passes
 * them to the private constructor, so every public field is non-null and final for the life of the
 * binding. The ids answerParent, content_bg, content_box, loading and questionParent also appear
 * in the cross-words binding.
 */
package com.selsatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsatia.R;

public final class ActivityGameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adGame;

  @NonNull
  public final LinearLayout answerParent;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView balance;

  @NonNull
  public final RelativeLayout bg;

  @NonNull
  public final ImageView contentBg;

  @NonNull
  public final RelativeLayout contentBox;

  @NonNull
  public final LinearLayout faildParent;

  @NonNull
  public final TextView leaveNo;

  @NonNull
  public final LinearLayout loading;

  @NonNull
  public final Button next;

  @NonNull
  public final LinearLayout pingYingParent;

  @NonNull
  public final LinearLayout questionParent;

  @NonNull
  public final Button refresh;

  @NonNull
  public final TextView shiyi;

  @NonNull
  public final LinearLayout successParent;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private ActivityGameBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout adGame,
      @NonNull LinearLayout answerParent, @NonNull ImageView back, @NonNull TextView balance,
      @NonNull RelativeLayout bg, @NonNull ImageView contentBg, @NonNull RelativeLayout contentBox,
      @NonNull LinearLayout faildParent, @NonNull TextView leaveNo, @NonNull LinearLayout loading,
      @NonNull Button next, @NonNull LinearLayout pingYingParent,
      @NonNull LinearLayout questionParent, @NonNull Button refresh, @NonNull TextView shiyi,
      @NonNull LinearLayout successParent) {
    this.rootView = rootView;
    this.adGame = adGame;
    this.answerParent = answerParent;
    this.back = back;
    this.balance = balance;
    this.bg = bg;
    this.contentBg = contentBg;
    this.contentBox = contentBox;
    this.faildParent = faildParent;
    this.leaveNo = leaveNo;
    this.loading = loading;
    this.next = next;
    this.pingYingParent = pingYingParent;
    this.questionParent = questionParent;
    this.refresh = refresh;
    this.shiyi = shiyi;
    this.successParent = successParent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root's layout_ attributes are not
    // applied and its placement comes from wherever it is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent feeds layout params to the root while attachment is deferred, because inflate returns
    // the parent rather than the root when it attaches itself.
    View root = inflater.inflate(R.layout.activity_game, parent, false);
    if (attachToParent) {
      // A true attachToParent is only usable with a non-null parent, which is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      // Every step sets id before searching; if both leaveNo and next were absent, the break
      // happens at leaveNo, id stays R.id.leaveNo, and next is never looked up.
      id = R.id.ad_game;
      LinearLayout adGame = ViewBindings.findChildViewById(rootView, id);
      if (adGame == null) {
        break missingId;
      }

      // R.id constants are app-wide, so this is the same value the cross-words binding uses; only
      // the layout being searched differs.
      id = R.id.answerParent;
      LinearLayout answerParent = ViewBindings.findChildViewById(rootView, id);
      if (answerParent == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.bg;
      RelativeLayout bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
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

      id = R.id.faildParent;
      LinearLayout faildParent = ViewBindings.findChildViewById(rootView, id);
      if (faildParent == null) {
        break missingId;
      }

      id = R.id.leaveNo;
      TextView leaveNo = ViewBindings.findChildViewById(rootView, id);
      if (leaveNo == null) {
        break missingId;
      }

      id = R.id.loading;
      LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.next;
      // The declared Button type is applied by a cast at this assignment, so a view with id next
      // of another class throws ClassCastException rather than being treated as missing.
      Button next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.pingYingParent;
      LinearLayout pingYingParent = ViewBindings.findChildViewById(rootView, id);
      if (pingYingParent == null) {
        break missingId;
      }

      id = R.id.questionParent;
      LinearLayout questionParent = ViewBindings.findChildViewById(rootView, id);
      if (questionParent == null) {
        break missingId;
      }

      id = R.id.refresh;
      Button refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.shiyi;
      TextView shiyi = ViewBindings.findChildViewById(rootView, id);
      if (shiyi == null) {
        break missingId;
      }

      id = R.id.successParent;
      LinearLayout successParent = ViewBindings.findChildViewById(rootView, id);
      if (successParent == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root. Seven arguments are LinearLayouts, so swapping two
      // of them would still compile yet bind fields to the wrong views; keep this list in the
      // constructor's parameter order.
      return new ActivityGameBinding((RelativeLayout) rootView, adGame, answerParent, back, balance,
          bg, contentBg, contentBox, faildParent, leaveNo, loading, next, pingYingParent,
          questionParent, refresh, shiyi, successParent);
    }
    // Reached only after a break; getResourceName renders the id as package:id/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
