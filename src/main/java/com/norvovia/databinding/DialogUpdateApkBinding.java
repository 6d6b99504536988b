/*
 * Binds the dialog_update_apk layout: an ImageFilterView, a NestedScrollView and five TextViews
 * under a ConstraintLayout root. inflate creates the tree from that layout and hands its root to
 * bind. bind resolves all seven children by id and casts the root only after every lookup
 * succeeded, so a missing child is reported before a wrong root type. Each id name matches its
 * field name one to one.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvovia.R;

public final class DialogUpdateApkBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView ivIcon;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvBrowserUpdate;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvUpdateNow;

  @NonNull
  public final TextView tvVersionName;

  public DialogUpdateApkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView ivIcon, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvBrowserUpdate, @NonNull TextView tvCancel, @NonNull TextView tvContent,
      @NonNull TextView tvUpdateNow, @NonNull TextView tvVersionName) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.scrollView = scrollView;
    this.tvBrowserUpdate = tvBrowserUpdate;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvUpdateNow = tvUpdateNow;
    this.tvVersionName = tvVersionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateApkBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), leaving attachment and layout params to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateApkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This false is fixed whatever attachToParent says, so inflate never returns parent in place
    // of the layout root.
    View root = inflater.inflate(R.layout.dialog_update_apk, parent, false);
    // With a null parent and a true flag, parent.addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateApkBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still set.
    int id;
    // The seven lookups run in field order, and each null breaks with id naming that view. For
    // example, a layout lacking tvCancel fails after ivIcon, scrollView and tvBrowserUpdate were
    // found, and tvContent onward are skipped.
    missingId: {
      id = R.ViewIds.ivIcon;
      ImageFilterView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.ViewIds.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.ViewIds.tvBrowserUpdate;
      TextView tvBrowserUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvBrowserUpdate == null) {
        break missingId;
      }

      id = R.ViewIds.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.ViewIds.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.ViewIds.tvUpdateNow;
      TextView tvUpdateNow = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateNow == null) {
        break missingId;
      }

      id = R.ViewIds.tvVersionName;
      TextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even though all
      // seven children were found.
      return new DialogUpdateApkBinding((ConstraintLayout) rootView, ivIcon, scrollView,
          tvBrowserUpdate, tvCancel, tvContent, tvUpdateNow, tvVersionName);
    }
    // getResourceName maps the int id back to its name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
