/*
 * Inflates or wraps the fragment_live_home_styles5 layout and exposes its seventeen bound parts as
 * final fields: a ConstraintLayout root, fifteen child views and one nested binding for the
 * included empty view. The inflate overloads build the view tree and hand it to bind. Callers can
 * also call bind directly on a tree they already have. bind resolves every id and then calls the
 * constructor, which only stores what bind found. The object holds no other state, so each view
 * field points into the tree returned by getRoot.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ansen.shape.AnsenLinearLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.norvovia.R;
import com.norvovia.R.ViewIds;

/**
 * No field is reassigned after construction. A binding therefore stays tied to the one tree it was
 * built from, and a freshly inflated tree needs a new binding.
 */
public final class FragmentLiveHomeStyles5Binding implements ViewBinding {
  /**
   * This is the layout's top view, cast to ConstraintLayout in bind. getRoot returns the same
   * reference.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * This is a binding for the included layout under id emptyView, not a View. The included root
   * and its children are reached through it.
   */
  @NonNull
  public final EmptyChannalViewBinding emptyView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final AnsenLinearLayout inputViewItem;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final ImageView ivTabPopular;

  @NonNull
  public final ConstraintLayout popularViewCard;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewPopular;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final ImageView tvGo;

  /**
   * It is typed as plain View, so any widget type under id viewTabPopularBg satisfies bind.
   */
  @NonNull
  public final View viewTabPopularBg;

  /**
   * The constructor stores the references without checking them. bind is the path that ensures
   * each one is non-null and of the declared type, so a direct caller takes on that duty.
   */
  public FragmentLiveHomeStyles5Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull EmptyChannalViewBinding emptyView,
      @NonNull EditText etContent, @NonNull AnsenLinearLayout inputViewItem,
      @NonNull ImageView ivBg, @NonNull ImageView ivClear, @NonNull ImageView ivLogo,
      @NonNull ImageView ivRight, @NonNull ImageView ivScan, @NonNull ImageView ivTabPopular,
      @NonNull ConstraintLayout popularViewCard, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView recyclerViewPopular, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull ImageView tvGo, @NonNull View viewTabPopularBg) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.emptyView = emptyView;
    this.etContent = etContent;
    this.inputViewItem = inputViewItem;
    this.ivBg = ivBg;
    this.ivClear = ivClear;
    this.ivLogo = ivLogo;
    this.ivRight = ivRight;
    this.ivScan = ivScan;
    this.ivTabPopular = ivTabPopular;
    this.popularViewCard = popularViewCard;
    this.recyclerView = recyclerView;
    this.recyclerViewPopular = recyclerViewPopular;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvGo = tvGo;
    this.viewTabPopularBg = viewTabPopularBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This overload inflates with no parent, so the root's layout_ attributes have no container to
   * build LayoutParams from.
   */
  @NonNull
  public static FragmentLiveHomeStyles5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveHomeStyles5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the real parent with attachToRoot false lets the parent build LayoutParams for the
    // root from its layout_ attributes. Adding the root is left to the next step.
    View root = inflater.inflate(R.layout.fragment_live_home_styles5, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the add, so if a view is missing, the exception comes after the root has
    // already been placed in the parent.
    return bind(root);
  }

  /**
   * bind looks up each required id in a fixed order and throws on the first one that is absent. A
   * layout missing several views reports only the earliest in this sequence. For example, with
   * both ivClear and tvGo gone, the message names ivClear.
   */
  @NonNull
  public static FragmentLiveHomeStyles5Binding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // No path falls out of this block normally: each one either breaks or returns. Code after the
    // block therefore runs only when a lookup has failed.
    missingId: {
      id = ViewIds.bar_layout;
      // findChildViewById searches below rootView. Assigning its generic result to a typed local
      // throws ClassCastException if the view under that id has another type.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = ViewIds.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // The included view is only wrapped here once it has been found. Its own bind does the
      // lookups inside that subtree.
      EmptyChannalViewBinding binding_emptyView = EmptyChannalViewBinding.bind(emptyView);

      id = ViewIds.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = ViewIds.inputViewItem;
      AnsenLinearLayout inputViewItem = ViewBindings.findChildViewById(rootView, id);
      if (inputViewItem == null) {
        break missingId;
      }

      id = ViewIds.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = ViewIds.ivClear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = ViewIds.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = ViewIds.ivRight;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = ViewIds.iv_scan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = ViewIds.ivTabPopular;
      ImageView ivTabPopular = ViewBindings.findChildViewById(rootView, id);
      if (ivTabPopular == null) {
        break missingId;
      }

      id = ViewIds.popularViewCard;
      ConstraintLayout popularViewCard = ViewBindings.findChildViewById(rootView, id);
      if (popularViewCard == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.recyclerViewPopular;
      RecyclerView recyclerViewPopular = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPopular == null) {
        break missingId;
      }

      id = ViewIds.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = ViewIds.tvGo;
      ImageView tvGo = ViewBindings.findChildViewById(rootView, id);
      if (tvGo == null) {
        break missingId;
      }

      id = ViewIds.viewTabPopularBg;
      View viewTabPopularBg = ViewBindings.findChildViewById(rootView, id);
      if (viewTabPopularBg == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, even after every lookup has succeeded.
      return new FragmentLiveHomeStyles5Binding((ConstraintLayout) rootView, appBarLayout,
          binding_emptyView, etContent, inputViewItem, ivBg, ivClear, ivLogo, ivRight, ivScan,
          ivTabPopular, popularViewCard, recyclerView, recyclerViewPopular, smartRefreshLayout,
          tvGo, viewTabPopularBg);
    }
    // id still holds the last id tried, which is the missing one. getResourceName turns it into
    // the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, so a handler meant to catch a missing view
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
