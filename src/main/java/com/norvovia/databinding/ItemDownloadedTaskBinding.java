/*
 * Maps the item_downloaded_task layout, rooted in a CardView, onto final fields for ten child
 * views: a CheckBox, two ImageViews and seven TextViews. inflate creates the tree, bind looks each
 * child up by id in declaration order, and the constructor receives the views only once all are
 * found. When any child is absent, bind throws a NullPointerException whose message carries that
 * id's resource name.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvovia.R;

public final class ItemDownloadedTaskBinding implements ViewBinding {
  /**
   * The inflated root itself; getRoot returns it, and bind requires it to be a CardView.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivRoomIcon;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvDurationAndSize;

  @NonNull
  public final TextView tvMediaType;

  @NonNull
  public final TextView tvProgressPercent;

  @NonNull
  public final TextView tvRoomName;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvTitle;

  /**
   * Assigns without checking; only bind guarantees the views are non-null and come from one
   * inflated tree.
   */
  public ItemDownloadedTaskBinding(@NonNull CardView rootView, @NonNull CheckBox cbSelect,
      @NonNull ImageView ivCover, @NonNull ImageView ivRoomIcon, @NonNull TextView tvDuration,
      @NonNull TextView tvDurationAndSize, @NonNull TextView tvMediaType,
      @NonNull TextView tvProgressPercent, @NonNull TextView tvRoomName, @NonNull TextView tvSize,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.ivCover = ivCover;
    this.ivRoomIcon = ivRoomIcon;
    this.tvDuration = tvDuration;
    this.tvDurationAndSize = tvDurationAndSize;
    this.tvMediaType = tvMediaType;
    this.tvProgressPercent = tvProgressPercent;
    this.tvRoomName = tvRoomName;
    this.tvSize = tvSize;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadedTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the item is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadedTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false to the LayoutInflater, and parent only supplies
    // layout params. A true attachToParent adds the root by hand afterwards, so parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.item_downloaded_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadedTaskBinding bind(@NonNull View rootView) {
    // The labeled block lets each failed lookup leave with one break while id still holds the id
    // just tried, so a single error path serves all ten checks.
    int id;
    missingId: {
      id = R.ViewIds.cb_select;
      CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.ViewIds.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.ViewIds.iv_room_icon;
      ImageView ivRoomIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomIcon == null) {
        break missingId;
      }

      id = R.ViewIds.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.ViewIds.tv_duration_and_size;
      TextView tvDurationAndSize = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationAndSize == null) {
        break missingId;
      }

      id = R.ViewIds.tv_media_type;
      TextView tvMediaType = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaType == null) {
        break missingId;
      }

      id = R.ViewIds.tv_progress_percent;
      TextView tvProgressPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressPercent == null) {
        break missingId;
      }

      id = R.ViewIds.tv_room_name;
      TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      id = R.ViewIds.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point; the cast requires the layout's root to be a
      // CardView.
      return new ItemDownloadedTaskBinding((CardView) rootView, cbSelect, ivCover, ivRoomIcon,
          tvDuration, tvDurationAndSize, tvMediaType, tvProgressPercent, tvRoomName, tvSize,
          tvTitle);
    }
    // If, say, only tv_progress_percent is absent, the six lookups before it succeed and the
    // seventh breaks. The message then names tv_progress_percent, and tv_room_name and the lookups
    // after it are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
