/*
 * Exposes the confirm button, edit field, scan image, scan container and topic container of the
 * dialog_topic_search layout as typed fields on a RelativeLayout root. inflate builds the tree,
 * and bind resolves each child by id in declaration order. It throws a NullPointerException
 * carrying the resource name of the first missing child.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ansen.shape.AnsenEditText;
import com.ansen.shape.AnsenLinearLayout;
import com.ansen.shape.AnsenTextView;
import com.norvovia.R;

public final class DialogTopicSearchBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AnsenTextView btnConfirm;

  @NonNull
  public final AnsenEditText etContent;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final LinearLayout llScan;

  @NonNull
  public final AnsenLinearLayout llTopic;

  /**
   * This is not a separate view: bind assigns it the same root object as rootView.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  public DialogTopicSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull AnsenTextView btnConfirm, @NonNull AnsenEditText etContent,
      @NonNull ImageView ivScan, @NonNull LinearLayout llScan, @NonNull AnsenLinearLayout llTopic,
      @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etContent = etContent;
    this.ivScan = ivScan;
    this.llScan = llScan;
    this.llTopic = llTopic;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTopicSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, inflation gives the root no LayoutParams, so whoever adds it to a container
    // must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTopicSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects; true
    // would return parent instead.
    View root = inflater.inflate(R.layout.dialog_topic_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTopicSearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still set.
    int id;
    // Example: if iv_scan is missing, btn_confirm and et_content are found first, and id still
    // holds iv_scan at the break. ll_scan and ll_topic are then skipped.
    missingId: {
      id = R.ViewIds.btn_confirm;
      AnsenTextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.ViewIds.et_content;
      AnsenEditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.ViewIds.iv_scan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.ViewIds.ll_scan;
      LinearLayout llScan = ViewBindings.findChildViewById(rootView, id);
      if (llScan == null) {
        break missingId;
      }

      id = R.ViewIds.ll_topic;
      AnsenLinearLayout llTopic = ViewBindings.findChildViewById(rootView, id);
      if (llTopic == null) {
        break missingId;
      }

      // The cast comes after every lookup here, so a wrong root type shows up only when all five
      // children exist.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new DialogTopicSearchBinding((RelativeLayout) rootView, btnConfirm, etContent, ivScan,
          llScan, llTopic, rootLayout);
    }
    // This point is reached only through a break, so id names a view that was searched for and not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
