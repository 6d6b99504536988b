/*
 * Connects the views of the fragment_manage_home layout to typed final fields, so callers can
 * reach them without looking them up by id. Both inflate overloads inflate the layout and pass its
 * root to bind; a caller that already has an inflated root can call bind directly. bind looks up
 * each required child by id in a fixed order and wraps two included sub-layouts in their own
 * binding classes. It then either builds the instance or throws, naming the first id it could not
 * find.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ansen.shape.AnsenConstraintLayout;
import com.ansen.shape.AnsenImageView;
import com.ansen.shape.AnsenLinearLayout;
import com.drake.brv.PageRefreshLayout;
import com.norvovia.R;

/**
 * Holds references only: every field is final and is set once by the single constructor, so a
 * binding never points at different views later.
 */
public final class FragmentManageHomeBinding implements ViewBinding {
  /**
   * The view passed to bind, typed through the cast at the end of bind; getRoot returns this same
   * object.
   */
  @NonNull
  public final AnsenConstraintLayout rootView;

  /**
   * A binding wrapped around the child found under id emptyView, not a view itself, so that
   * layout's own views are reached through this object.
   */
  @NonNull
  public final EmptyChannalViewBinding emptyChannal;

  @NonNull
  public final ImageView ivAreaArrow;

  @NonNull
  public final ImageView ivCategoryArrow;

  @NonNull
  public final ImageView ivCustomerService;

  @NonNull
  public final ImageView ivLayoutIcon;

  @NonNull
  public final AnsenImageView ivLogo;

  @NonNull
  public final AnsenImageView ivLogoTitle;

  @NonNull
  public final LinearLayout llAreaFilter;

  @NonNull
  public final LinearLayout llCategoryFilter;

  /**
   * A binding wrapped around the child with id ll_certification; the field name and the id differ,
   * so match on the id when editing the layout.
   */
  @NonNull
  public final LayoutMerchantAuthHintBinding llCertification;

  @NonNull
  public final LinearLayout llFilterBar;

  @NonNull
  public final LinearLayout llLayoutFilter;

  @NonNull
  public final AnsenLinearLayout llSearch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final PageRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvLayout;

  /**
   * Only stores its arguments and does no lookups or checks, so code that calls it directly must
   * supply the non-null views that bind would otherwise find.
   */
  public FragmentManageHomeBinding(@NonNull AnsenConstraintLayout rootView,
      @NonNull EmptyChannalViewBinding emptyChannal, @NonNull ImageView ivAreaArrow,
      @NonNull ImageView ivCategoryArrow, @NonNull ImageView ivCustomerService,
      @NonNull ImageView ivLayoutIcon, @NonNull AnsenImageView ivLogo,
      @NonNull AnsenImageView ivLogoTitle, @NonNull LinearLayout llAreaFilter,
      @NonNull LinearLayout llCategoryFilter, @NonNull LayoutMerchantAuthHintBinding llCertification,
      @NonNull LinearLayout llFilterBar, @NonNull LinearLayout llLayoutFilter,
      @NonNull AnsenLinearLayout llSearch, @NonNull RecyclerView recyclerView,
      @NonNull PageRefreshLayout refreshLayout, @NonNull TextView tvArea,
      @NonNull TextView tvCategory, @NonNull TextView tvLayout) {
    this.rootView = rootView;
    this.emptyChannal = emptyChannal;
    this.ivAreaArrow = ivAreaArrow;
    this.ivCategoryArrow = ivCategoryArrow;
    this.ivCustomerService = ivCustomerService;
    this.ivLayoutIcon = ivLayoutIcon;
    this.ivLogo = ivLogo;
    this.ivLogoTitle = ivLogoTitle;
    this.llAreaFilter = llAreaFilter;
    this.llCategoryFilter = llCategoryFilter;
    this.llCertification = llCertification;
    this.llFilterBar = llFilterBar;
    this.llLayoutFilter = llLayoutFilter;
    this.llSearch = llSearch;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvArea = tvArea;
    this.tvCategory = tvCategory;
    this.tvLayout = tvLayout;
  }

  @Override
  @NonNull
  public AnsenConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root gets no layout params from a parent and is
   * attached nowhere.
   */
  @NonNull
  public static FragmentManageHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManageHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and attaches by hand below. The parent, if given, still supplies
    // layout params to the root. When attachToParent is true, parent must be non-null, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_manage_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManageHomeBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labelled block with id still holding the id just
    // tried, so the code after the block can name that view. The return inside is reached only
    // when every lookup succeeds.
    missingId: {
      id = R.id.emptyView;
      // findChildViewById yields null when no view with this id exists under rootView, which sends
      // control to the error path.
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // Wraps the found view in its own binding; the lookups below still search from the outer
      // rootView, not from this view.
      EmptyChannalViewBinding emptyChannal = EmptyChannalViewBinding.bind(emptyView);
      id = R.id.ivAreaArrow;
      ImageView ivAreaArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivAreaArrow == null) {
        break missingId;
      }
      id = R.id.ivCategoryArrow;
      ImageView ivCategoryArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivCategoryArrow == null) {
        break missingId;
      }
      id = R.id.ivCustomerService;
      ImageView ivCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomerService == null) {
        break missingId;
      }
      id = R.id.ivLayoutIcon;
      ImageView ivLayoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLayoutIcon == null) {
        break missingId;
      }
      id = R.id.ivLogo;
      AnsenImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }
      id = R.id.ivLogoTitle;
      AnsenImageView ivLogoTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoTitle == null) {
        break missingId;
      }
      id = R.id.llAreaFilter;
      LinearLayout llAreaFilter = ViewBindings.findChildViewById(rootView, id);
      if (llAreaFilter == null) {
        break missingId;
      }
      id = R.id.llCategoryFilter;
      LinearLayout llCategoryFilter = ViewBindings.findChildViewById(rootView, id);
      if (llCategoryFilter == null) {
        break missingId;
      }
      id = R.id.ll_certification;
      View ll_certification = ViewBindings.findChildViewById(rootView, id);
      if (ll_certification == null) {
        break missingId;
      }
      LayoutMerchantAuthHintBinding llCertification = LayoutMerchantAuthHintBinding.bind(ll_certification);
      id = R.id.llFilterBar;
      LinearLayout llFilterBar = ViewBindings.findChildViewById(rootView, id);
      if (llFilterBar == null) {
        break missingId;
      }
      id = R.id.llLayoutFilter;
      LinearLayout llLayoutFilter = ViewBindings.findChildViewById(rootView, id);
      if (llLayoutFilter == null) {
        break missingId;
      }
      id = R.id.llSearch;
      AnsenLinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.refreshLayout;
      PageRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      id = R.id.tvArea;
      TextView tvArea = ViewBindings.findChildViewById(rootView, id);
      if (tvArea == null) {
        break missingId;
      }
      id = R.id.tvCategory;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }
      id = R.id.tvLayout;
      TextView tvLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not an
      // AnsenConstraintLayout, even when every child was found.
      return new FragmentManageHomeBinding((AnsenConstraintLayout) rootView, emptyChannal,
          ivAreaArrow, ivCategoryArrow, ivCustomerService, ivLayoutIcon, ivLogo, ivLogoTitle,
          llAreaFilter, llCategoryFilter, llCertification, llFilterBar, llLayoutFilter, llSearch,
          recyclerView, refreshLayout, tvArea, tvCategory, tvLayout);
    }
    // Reached only through a break. getResourceName turns the int id into its full resource name,
    // so a missing tvLayout is reported by a name ending in id/tvLayout. Only the first missing
    // view in lookup order is reported, and later ones are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
