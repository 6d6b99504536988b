/*
 * Binds the dialog_push layout, a LinearLayout root with llBoards, tvBtn, tvCancel and tvName, to
 * final fields. inflate creates the views and calls bind. bind resolves four ids one after another
 * and either returns the complete binding or throws a NullPointerException naming the first absent
 * id.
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

public final class DialogPushBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AnsenLinearLayout llBoards;

  @NonNull
  public final AnsenTextView tvBtn;

  @NonNull
  public final AnsenTextView tvCancel;

  @NonNull
  public final TextView tvName;

  /**
   * Holds the root and the four children exactly as given; no lookup happens here.
   */
  public DialogPushBinding(@NonNull LinearLayout rootView, @NonNull AnsenLinearLayout llBoards,
      @NonNull AnsenTextView tvBtn, @NonNull AnsenTextView tvCancel, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.llBoards = llBoards;
    this.tvBtn = tvBtn;
    this.tvCancel = tvCancel;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPushBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates a root with no parent and no attaching; the caller decides where the view ends up.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_push, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPushBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // llBoards uses the same id name as its field, while the other three ids are snake_case
      // (tv_btn, tv_cancel, tv_name).
      id = R.ViewIds.llBoards;
      AnsenLinearLayout llBoards = ViewBindings.findChildViewById(rootView, id);
      if (llBoards == null) {
        break missingId;
      }

      id = R.ViewIds.tv_btn;
      AnsenTextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.ViewIds.tv_cancel;
      AnsenTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.ViewIds.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only after all four lookups return non-null views, so every field of the new
      // binding is set.
      return new DialogPushBinding((LinearLayout) rootView, llBoards, tvBtn, tvCancel, tvName);
    }
    // Example: a layout without tv_cancel passes the llBoards and tv_btn checks, then breaks with
    // id set to R.ViewIds.tv_cancel, which is the name reported here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
