/*
 * Wraps one grid item layout, item_manage_home_grid, with typed references to its LinearLayout
 * root, a horizontally scrolling tag row, its tag container, a cover image, title, description and
 * a status label. The inflate overloads create the tree and pass it to bind. bind resolves six
 * children by ID in a fixed order, reuses the root for llContainer, and either returns the full
 * binding or throws naming the first absent ID. Every field is final and set once in the
 * constructor.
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

public final class ItemManageHomeGridBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HorizontalScrollView hsvTag;

  @NonNull
  public final AnsenImageView ivCover;

  /**
   * The root view itself under a second name; bind casts rootView into it instead of searching.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llTagContainer;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final AnsenTextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  public ItemManageHomeGridBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalScrollView hsvTag, @NonNull AnsenImageView ivCover,
      @NonNull LinearLayout llContainer, @NonNull LinearLayout llTagContainer,
      @NonNull TextView tvDesc, @NonNull AnsenTextView tvStatus, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.hsvTag = hsvTag;
    this.ivCover = ivCover;
    this.llContainer = llContainer;
    this.llTagContainer = llTagContainer;
    this.tvDesc = tvDesc;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemManageHomeGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemManageHomeGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root. A supplied parent still shapes its
    // layout params, and attaching happens in the branch below only when asked.
    View root = inflater.inflate(R.layout.item_manage_home_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemManageHomeGridBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one exit for every failed lookup. id always holds the ID being
    // checked, so the code after the block can report exactly which one failed.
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

      // Taken from the root rather than looked up, so it can never be the missing view; a root
      // that is not a LinearLayout throws ClassCastException instead.
      LinearLayout llContainer = (LinearLayout) rootView;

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

      return new ItemManageHomeGridBinding((LinearLayout) rootView, hsvTag, ivCover, llContainer,
          llTagContainer, tvDesc, tvStatus, tvTitle);
    }
    // For example, if hsv_tag and iv_cover are found but ll_tag_container is not, id still holds
    // R.id.ll_tag_container here. That name is reported, and tv_desc, tv_status and tv_title are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
