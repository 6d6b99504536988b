/*
 * Wraps the item_download_task layout, whose root must be a CardView, in an object with one final
 * field per named child: a CheckBox, three ImageViews, a LinearLayout, a ProgressBar and six
 * TextViews. inflate builds the view tree and passes it to bind. bind resolves the twelve children
 * by id and returns a binding only if all are present, so every field is non-null once bind
 * returns. A missing child stops the lookups and raises a NullPointerException carrying that
 * child's resource name.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvovia.R;

public final class ItemDownloadTaskBinding implements ViewBinding {
  /**
   * The root of the inflated tree rather than one of its children; getRoot returns it for callers
   * that need the whole item view.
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
  public final ImageView ivStatusIcon;

  @NonNull
  public final LinearLayout layoutStatusOverlay;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvMediaType;

  @NonNull
  public final TextView tvRoomName;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes the views in the same order bind finds them. Swapping two arguments of the same type,
   * such as two of the ImageViews or two of the TextViews, still compiles but wires the wrong view
   * to a field.
   */
  public ItemDownloadTaskBinding(@NonNull CardView rootView, @NonNull CheckBox cbSelect,
      @NonNull ImageView ivCover, @NonNull ImageView ivRoomIcon, @NonNull ImageView ivStatusIcon,
      @NonNull LinearLayout layoutStatusOverlay, @NonNull ProgressBar progressBar,
      @NonNull TextView tvMediaType, @NonNull TextView tvRoomName, @NonNull TextView tvSize,
      @NonNull TextView tvSpeed, @NonNull TextView tvStatus, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.ivCover = ivCover;
    this.ivRoomIcon = ivRoomIcon;
    this.ivStatusIcon = ivStatusIcon;
    this.layoutStatusOverlay = layoutStatusOverlay;
    this.progressBar = progressBar;
    this.tvMediaType = tvMediaType;
    this.tvRoomName = tvRoomName;
    this.tvSize = tvSize;
    this.tvSpeed = tvSpeed;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params and always inflates detached. When attachToParent is
    // true, the root is added afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_download_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadTaskBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the code after the labeled block can name
    // whichever view was missing.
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

      id = R.ViewIds.iv_status_icon;
      ImageView ivStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusIcon == null) {
        break missingId;
      }

      id = R.ViewIds.layout_status_overlay;
      LinearLayout layoutStatusOverlay = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusOverlay == null) {
        break missingId;
      }

      id = R.ViewIds.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.ViewIds.tv_media_type;
      TextView tvMediaType = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaType == null) {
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

      id = R.ViewIds.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.ViewIds.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to CardView throws ClassCastException if bind is given a root of another type,
      // even when every child was found.
      return new ItemDownloadTaskBinding((CardView) rootView, cbSelect, ivCover, ivRoomIcon,
          ivStatusIcon, layoutStatusOverlay, progressBar, tvMediaType, tvRoomName, tvSize, tvSpeed,
          tvStatus, tvTitle);
    }
    // Reached only through a break. getResourceName turns the failed id into its resource name for
    // the message; for example, a layout without tv_speed reports that name after the first nine
    // lookups succeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
