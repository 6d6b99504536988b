/*
 * Exposes the views of the activity_shop_live_switch layout as final fields: a ConstraintLayout
 * root holding a MaterialHeader, a PageRefreshLayout, a RecyclerView and two ImageViews. inflate
 * creates the tree, and bind fills the fields by id in a fixed order, throwing a
 * NullPointerException that names the first id not found. Each field is set once in the
 * constructor, so a binding stays tied to the tree it was built from.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drake.brv.PageRefreshLayout;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.norvovia.R;

public final class ActivityShopLiveSwitchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialHeader materialHeader;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final PageRefreshLayout refreshLayout;

  @NonNull
  public final ImageView tvBack;

  @NonNull
  public final ImageView viewEmpty;

  /**
   * The parameters follow the field declaration order, and bind passes them in that order only
   * after every lookup has succeeded.
   */
  public ActivityShopLiveSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialHeader materialHeader, @NonNull RecyclerView recyclerView,
      @NonNull PageRefreshLayout refreshLayout, @NonNull ImageView tvBack,
      @NonNull ImageView viewEmpty) {
    this.rootView = rootView;
    this.materialHeader = materialHeader;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvBack = tvBack;
    this.viewEmpty = viewEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShopLiveSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShopLiveSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it supply layout params, while the inflater
    // still returns the layout's own root, which bind needs for its cast and lookups.
    View root = inflater.inflate(R.layout.activity_shop_live_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShopLiveSwitchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in the order materialHeader, recyclerView, refreshLayout, tvBack,
      // viewEmpty. If only viewEmpty is absent, for example, the first four succeed and the
      // exception names viewEmpty.
      id = R.ViewIds.materialHeader;
      MaterialHeader materialHeader = ViewBindings.findChildViewById(rootView, id);
      if (materialHeader == null) {
        break missingId;
      }

      id = R.ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.ViewIds.refreshLayout;
      PageRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.ViewIds.tvBack;
      ImageView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.ViewIds.viewEmpty;
      ImageView viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      return new ActivityShopLiveSwitchBinding((ConstraintLayout) rootView, materialHeader,
          recyclerView, refreshLayout, tvBack, viewEmpty);
    }
    // getResourceName gives the full package:type/name form of the id, so the message identifies
    // which layout child was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
