/*
 * View binding for the download screen's layout: it inflates the layout, locates thirteen required
 * descendants of the LinearLayout root and holds them as final fields. Both inflate overloads pass
 * the new root to bind, which checks the views one by one in field order and either returns a
 * complete binding or throws with the name of the first absent id. Nothing is cached between
 * calls; each bind searches the tree again and yields a new object.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.norvovia.R;

public final class ActivityDownloadBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnBottomAction;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final CheckBox cbSelectAll;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout layoutEditBottom;

  @NonNull
  public final LinearLayout layoutNormalBottom;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvManage;

  /**
   * Typed as LinearLayout, although the other tv-prefixed fields are TextViews, so TextView
   * methods are not available on it.
   */
  @NonNull
  public final LinearLayout tvSelectAll;

  @NonNull
  public final TextView tvSelectAllText;

  @NonNull
  public final TextView tvSelectedInfo;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Takes the fourteen views in the same order as the fields and only stores them; it does not
   * check that they belong to one tree.
   */
  public ActivityDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnBottomAction, @NonNull TextView btnDelete,
      @NonNull CheckBox cbSelectAll, @NonNull ImageView ivBack,
      @NonNull LinearLayout layoutEditBottom, @NonNull LinearLayout layoutNormalBottom,
      @NonNull TabLayout tabLayout, @NonNull TextView tvAdd, @NonNull TextView tvManage,
      @NonNull LinearLayout tvSelectAll, @NonNull TextView tvSelectAllText,
      @NonNull TextView tvSelectedInfo, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnBottomAction = btnBottomAction;
    this.btnDelete = btnDelete;
    this.cbSelectAll = cbSelectAll;
    this.ivBack = ivBack;
    this.layoutEditBottom = layoutEditBottom;
    this.layoutNormalBottom = layoutNormalBottom;
    this.tabLayout = tabLayout;
    this.tvAdd = tvAdd;
    this.tvManage = tvManage;
    this.tvSelectAll = tvSelectAll;
    this.tvSelectAllText = tvSelectAllText;
    this.tvSelectedInfo = tvSelectedInfo;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attachToParent is true, so inflate always returns
    // the layout's root rather than the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.activity_download, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_bottom_action;
      TextView btnBottomAction = ViewBindings.findChildViewById(rootView, id);
      if (btnBottomAction == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.cb_select_all;
      CheckBox cbSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectAll == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layout_edit_bottom;
      LinearLayout layoutEditBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditBottom == null) {
        break missingId;
      }

      id = R.id.layout_normal_bottom;
      LinearLayout layoutNormalBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutNormalBottom == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_manage;
      TextView tvManage = ViewBindings.findChildViewById(rootView, id);
      if (tvManage == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      // The generic lookup returns whatever view carries this id; if it is not a LinearLayout, the
      // assignment throws ClassCastException rather than reaching the missing-id message.
      LinearLayout tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_select_all_text;
      TextView tvSelectAllText = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAllText == null) {
        break missingId;
      }

      id = R.id.tv_selected_info;
      TextView tvSelectedInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedInfo == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only after all thirteen lookups succeed, so a wrong root
      // type surfaces as ClassCastException at this point.
      return new ActivityDownloadBinding((LinearLayout) rootView, btnBottomAction, btnDelete,
          cbSelectAll, ivBack, layoutEditBottom, layoutNormalBottom, tabLayout, tvAdd, tvManage,
          tvSelectAll, tvSelectAllText, tvSelectedInfo, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
