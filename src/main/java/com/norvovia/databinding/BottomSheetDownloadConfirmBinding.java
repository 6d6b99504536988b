/*
 * Binds a bottom-sheet layout with a LinearLayout root, a cover ImageView and six TextViews. Two
 * of those, btnStartDownload and btnViewDownloads, are typed as TextView rather than Button.
 * inflate creates the tree and hands it to bind, which looks up the seven children in field order
 * and throws naming the first absent one. The finished binding exposes each child as a final
 * field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvovia.R;

public final class BottomSheetDownloadConfirmBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Declared as TextView, so a layout that places a Button here still binds, since Button extends
   * TextView.
   */
  @NonNull
  public final TextView btnStartDownload;

  @NonNull
  public final TextView btnViewDownloads;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvAvailable;

  @NonNull
  public final TextView tvProgressInfo;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  public BottomSheetDownloadConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnStartDownload, @NonNull TextView btnViewDownloads,
      @NonNull ImageView ivCover, @NonNull TextView tvAvailable, @NonNull TextView tvProgressInfo,
      @NonNull TextView tvStatus, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnStartDownload = btnStartDownload;
    this.btnViewDownloads = btnViewDownloads;
    this.ivCover = ivCover;
    this.tvAvailable = tvAvailable;
    this.tvProgressInfo = tvProgressInfo;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDownloadConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDownloadConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params. The root is attached by hand below so
    // that the returned binding wraps the new root, not the parent.
    View root = inflater.inflate(R.layout.bottom_sheet_download_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDownloadConfirmBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Order matters only for the error, because lookups stop at the first null. For example,
      // with tv_status and tv_title both missing, only tv_status is reported.
      id = R.ViewIds.btn_start_download;
      TextView btnStartDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnStartDownload == null) {
        break missingId;
      }

      id = R.ViewIds.btn_view_downloads;
      TextView btnViewDownloads = ViewBindings.findChildViewById(rootView, id);
      if (btnViewDownloads == null) {
        break missingId;
      }

      id = R.ViewIds.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.ViewIds.tv_available;
      TextView tvAvailable = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailable == null) {
        break missingId;
      }

      id = R.ViewIds.tv_progress_info;
      TextView tvProgressInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressInfo == null) {
        break missingId;
      }

      id = R.ViewIds.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Like the others, this ID is searched in each child's subtree, so a match anywhere below
      // the root satisfies it, not only a direct child.
      id = R.ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout runs after all lookups have passed and throws ClassCastException
      // if the layout's root is another type.
      return new BottomSheetDownloadConfirmBinding((LinearLayout) rootView, btnStartDownload,
          btnViewDownloads, ivCover, tvAvailable, tvProgressInfo, tvStatus, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
