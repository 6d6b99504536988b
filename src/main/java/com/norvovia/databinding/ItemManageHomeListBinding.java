/*
 * Wraps one list item layout, item_manage_home_list, with typed references to its LinearLayout
 * root and nine views. These are a tag scroller and tag container, a cover image, a detail row
 * with its text, and title, description and status labels. Both inflate overloads produce the tree
 * and delegate to bind. bind checks eight child IDs in declaration order, uses the root itself for
 * llItem, and returns the binding or throws on the first ID not found.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ansen.shape.AnsenImageView;
import com.ansen.shape.AnsenTextView;
import com.norvovia.R;

public final class ItemManageHomeListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HorizontalScrollView hsvTag;

  @NonNull
  public final AnsenImageView ivCover;

  /**
   * Looked up by ID, so it is a child container holding the detail text, distinct from the root.
   */
  @NonNull
  public final LinearLayout llDetail;

  /**
   * Same object as rootView; bind fills it with a cast, so it is never reported as missing.
   */
  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final LinearLayout llTagContainer;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final AnsenTextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  public ItemManageHomeListBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalScrollView hsvTag, @NonNull AnsenImageView ivCover,
      @NonNull LinearLayout llDetail, @NonNull LinearLayout llItem,
      @NonNull LinearLayout llTagContainer, @NonNull TextView tvDesc, @NonNull TextView tvDetail,
      @NonNull AnsenTextView tvStatus, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.hsvTag = hsvTag;
    this.ivCover = ivCover;
    this.llDetail = llDetail;
    this.llItem = llItem;
    this.llTagContainer = llTagContainer;
    this.tvDesc = tvDesc;
    this.tvDetail = tvDetail;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemManageHomeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemManageHomeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so a non-null parent only contributes layout params.
    // When attachToParent is true the root is added below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_manage_home_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemManageHomeListBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup means a break leaves the failing ID in id for the message
    // after the block. The order of lookups decides which ID is reported when several are absent.
    missingId: {
      id = R.id.hsv_tag;
      HorizontalScrollView hsvTag = ViewBindings.findChildViewById(rootView, id);
      if (hsvTag == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      AnsenImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ll_detail;
      LinearLayout llDetail = ViewBindings.findChildViewById(rootView, id);
      if (llDetail == null) {
        break missingId;
      }

      // Comes from casting the root instead of a search; a root that is not a LinearLayout fails
      // here with ClassCastException.
      LinearLayout llItem = (LinearLayout) rootView;

      id = R.id.ll_tag_container;
      LinearLayout llTagContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTagContainer == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_status;
      AnsenTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView and llItem receive the same object, so code may use either to reach the item's
      // outer container.
      return new ItemManageHomeListBinding((LinearLayout) rootView, hsvTag, ivCover, llDetail,
          llItem, llTagContainer, tvDesc, tvDetail, tvStatus, tvTitle);
    }
    // For example, if the first three lookups succeed but tv_desc is absent, id holds
    // R.id.tv_desc. The exception names that entry, and tv_detail, tv_status and tv_title go
    // unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
