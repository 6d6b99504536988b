/*
 * Binds the fragment_live_home_styles4 layout to public final fields: a ConstraintLayout root plus
 * seventeen required children. inflate creates the view tree and passes its root to bind, which
 * looks up each child by ID in a fixed order. The emptyView child is not stored as a raw View; it
 * is handed to EmptyChannalViewBinding.bind and kept as that nested binding. The constructor runs
 * only after every lookup succeeds; otherwise bind throws a NullPointerException naming the first
 * missing ID.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.vellevik.lib_base.widget.BannerIndicatorView;
import com.norvovia.R;

public final class FragmentLiveHomeStyles4Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BannerIndicatorView bannerView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Holds a nested binding rather than a view. Callers reach the empty view's inner children
   * through this object, and its root through its getRoot.
   */
  @NonNull
  public final EmptyChannalViewBinding emptyView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final LinearLayout inputViewItem;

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
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final ImageView tvGo;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Typed as plain View, so any view class carrying the viewTabPopularBg ID satisfies the lookup.
   */
  @NonNull
  public final View viewTabPopularBg;

  /**
   * Called from bind only after all seventeen lookups and the nested bind have succeeded, so every
   * field is set and non-null.
   */
  public FragmentLiveHomeStyles4Binding(@NonNull ConstraintLayout rootView,
      @NonNull BannerIndicatorView bannerView, @NonNull AppBarLayout appBar,
      @NonNull EmptyChannalViewBinding emptyView, @NonNull EditText etContent,
      @NonNull LinearLayout inputViewItem, @NonNull ImageView ivBg, @NonNull ImageView ivClear,
      @NonNull ImageView ivLogo, @NonNull ImageView ivRight, @NonNull ImageView ivScan,
      @NonNull ImageView ivTabPopular, @NonNull ConstraintLayout popularViewCard,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull ImageView tvGo, @NonNull ViewPager2 viewPager, @NonNull View viewTabPopularBg) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.appBar = appBar;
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
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvGo = tvGo;
    this.viewPager = viewPager;
    this.viewTabPopularBg = viewTabPopularBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveHomeStyles4Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root has no container-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveHomeStyles4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied with false so layout parameters come from it, while the view is added
    // separately. This means attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_live_home_styles4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveHomeStyles4Binding bind(@NonNull View rootView) {
    // On the first missing child, break out with its ID for the error message.
    int id;
    missingId: {
      // Lookups stop at the first failure. If bannerView and ivLogo are both missing, only
      // bannerView is named, and none of the later views are searched.
      id = R.ViewIds.bannerView;
      BannerIndicatorView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.ViewIds.bar_layout;
      // Filled from the bar_layout ID even though the field is named appBar.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.ViewIds.emptyView;
      // Fetched as a plain View because it is only passed to the nested bind below, not stored
      // itself.
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // This nested bind runs before the remaining lookups. If a later child such as et_content is
      // missing, the nested binding is discarded along with the exception. Any exception thrown
      // inside the nested bind propagates from here, before et_content is checked.
      EmptyChannalViewBinding emptyViewBinding = EmptyChannalViewBinding.bind(emptyView);

      id = R.ViewIds.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.ViewIds.inputViewItem;
      LinearLayout inputViewItem = ViewBindings.findChildViewById(rootView, id);
      if (inputViewItem == null) {
        break missingId;
      }

      id = R.ViewIds.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.ViewIds.ivClear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.ViewIds.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.ViewIds.ivRight;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.ViewIds.iv_scan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.ViewIds.ivTabPopular;
      ImageView ivTabPopular = ViewBindings.findChildViewById(rootView, id);
      if (ivTabPopular == null) {
        break missingId;
      }

      id = R.ViewIds.popularViewCard;
      // Read as a ConstraintLayout; a view of another type with this ID throws ClassCastException
      // through the generic lookup rather than taking the missing-view path.
      ConstraintLayout popularViewCard = ViewBindings.findChildViewById(rootView, id);
      if (popularViewCard == null) {
        break missingId;
      }

      id = R.ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.ViewIds.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.ViewIds.tvGo;
      // Typed as ImageView, so the view registered under tvGo in the layout must be an ImageView
      // or a subclass.
      ImageView tvGo = ViewBindings.findChildViewById(rootView, id);
      if (tvGo == null) {
        break missingId;
      }

      id = R.ViewIds.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.ViewIds.viewTabPopularBg;
      View viewTabPopularBg = ViewBindings.findChildViewById(rootView, id);
      if (viewTabPopularBg == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentLiveHomeStyles4Binding((ConstraintLayout) rootView, bannerView, appBar,
          emptyViewBinding, etContent, inputViewItem, ivBg, ivClear, ivLogo, ivRight, ivScan,
          ivTabPopular, popularViewCard, recyclerView, smartRefreshLayout, tvGo, viewPager,
          viewTabPopularBg);
    }
    // getResourceName resolves the failing int ID to a package:type/entry string so the message
    // identifies the view. It throws Resources.NotFoundException if no resource matches.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
