/*
 * Binds the activity_dictionary layout, resolving nine children that mix platform widgets with
 * library ones: a MiniLoadingView, a SmartRefreshLayout with a ClassicsHeader and ClassicsFooter,
 * a RecyclerView and an appcompat SearchView. The inflate overloads produce the tree, bind looks
 * each child up by id and throws on the first missing one, and only then is the immutable binding
 * built around the LinearLayout root.
 */
package com.selsatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsatia.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.progress.loading.MiniLoadingView;

public final class ActivityDictionaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MiniLoadingView arcLoading;

  @NonNull
  public final LinearLayout noData;

  @NonNull
  public final ClassicsFooter refreshFooter;

  @NonNull
  public final ClassicsHeader refreshHeader;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvList;

  /**
   * This is androidx.appcompat.widget.SearchView, not the platform class; the layout must declare
   * that class for bind to succeed.
   */
  @NonNull
  public final SearchView search;

  @NonNull
  public final TextView searchAll;

  @NonNull
  public final TextView toyinsi01;

  /**
   * Private so only bind can create instances, after all nine lookups have succeeded.
   */
  private ActivityDictionaryBinding(@NonNull LinearLayout rootView,
      @NonNull MiniLoadingView arcLoading, @NonNull LinearLayout noData,
      @NonNull ClassicsFooter refreshFooter, @NonNull ClassicsHeader refreshHeader,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvList,
      @NonNull SearchView search, @NonNull TextView searchAll, @NonNull TextView toyinsi01) {
    this.rootView = rootView;
    this.arcLoading = arcLoading;
    this.noData = noData;
    this.refreshFooter = refreshFooter;
    this.refreshHeader = refreshHeader;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
    this.search = search;
    this.searchAll = searchAll;
    this.toyinsi01 = toyinsi01;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDictionaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment; the caller must add getRoot to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDictionaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params; attachment happens below so the returned view is the
    // inflated root, which bind needs.
    View root = inflater.inflate(R.layout.activity_dictionary, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDictionaryBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      // The id is stored before the search so a break leaves it pointing at the failing view; a
      // missing no_data after a found arc_loading leaves R.id.no_data.
      id = R.id.arc_loading;
      MiniLoadingView arcLoading = ViewBindings.findChildViewById(rootView, id);
      if (arcLoading == null) {
        break missingId;
      }

      id = R.id.no_data;
      LinearLayout noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.refresh_footer;
      // The generic lookup casts to the declared type at this assignment, so a refresh_footer view
      // of another class throws ClassCastException instead of reaching the null check.
      ClassicsFooter refreshFooter = ViewBindings.findChildViewById(rootView, id);
      if (refreshFooter == null) {
        break missingId;
      }

      id = R.id.refresh_header;
      ClassicsHeader refreshHeader = ViewBindings.findChildViewById(rootView, id);
      if (refreshHeader == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.search;
      SearchView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.searchAll;
      TextView searchAll = ViewBindings.findChildViewById(rootView, id);
      if (searchAll == null) {
        break missingId;
      }

      id = R.id.toyinsi01;
      TextView toyinsi01 = ViewBindings.findChildViewById(rootView, id);
      if (toyinsi01 == null) {
        break missingId;
      }

      // Assumes a LinearLayout root; any other root type makes this cast throw.
      return new ActivityDictionaryBinding((LinearLayout) rootView, arcLoading, noData,
          refreshFooter, refreshHeader, refreshLayout, rvList, search, searchAll, toyinsi01);
    }
    // Converts the numeric id to its full resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
