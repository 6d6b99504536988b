/*
 * Binds the dialog_message layout, a LinearLayout root holding btnCancel, btnConfirm, llPreSort,
 * tvMessage and tvTitle, to final fields. inflate builds the views and calls bind. bind fetches
 * the five children by id in order and throws, naming the id, as soon as one is absent, so a
 * returned binding always holds all five.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ansen.shape.AnsenLinearLayout;
import com.ansen.shape.AnsenTextView;
import com.norvovia.R;

public final class DialogMessageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AnsenTextView btnCancel;

  @NonNull
  public final AnsenTextView btnConfirm;

  @NonNull
  public final AnsenLinearLayout llPreSort;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Assigns without checks; it is bind that ensures the views exist.
   */
  public DialogMessageBinding(@NonNull LinearLayout rootView, @NonNull AnsenTextView btnCancel,
      @NonNull AnsenTextView btnConfirm, @NonNull AnsenLinearLayout llPreSort,
      @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.llPreSort = llPreSort;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is neither given a parent's layout
    // params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_message, parent, false);
    // When attachToParent is true, the root is added as the last child of parent; a null parent
    // here throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.ViewIds.btn_cancel;
      AnsenTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.ViewIds.btn_confirm;
      AnsenTextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.ViewIds.ll_pre_sort;
      AnsenLinearLayout llPreSort = ViewBindings.findChildViewById(rootView, id);
      if (llPreSort == null) {
        break missingId;
      }

      id = R.ViewIds.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The ids use underscores (btn_cancel, ll_pre_sort, tv_message, tv_title), while the
      // constructor arguments are the camelCase fields in the same order.
      return new DialogMessageBinding((LinearLayout) rootView, btnCancel, btnConfirm, llPreSort,
          tvMessage, tvTitle);
    }
    // Reached only through a break, since the successful path returns inside the labeled block, so
    // id always names the failed lookup here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
