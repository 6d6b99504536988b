/*
 * Groups the views of the dialog_teenger_pass_word_input layout into typed final fields, so
 * callers do not repeat lookups. Both inflate overloads build the view tree and pass its root to
 * bind. bind finds each required child by id and throws a NullPointerException naming the first
 * one it cannot find. The root itself must be a RelativeLayout.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ansen.shape.AnsenEditText;
import com.ansen.shape.AnsenLinearLayout;
import com.ansen.shape.AnsenTextView;
import com.norvovia.R;

public final class DialogTeengerPassWordInputBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AnsenTextView btnConfirm;

  @NonNull
  public final AnsenEditText etContent;

  @NonNull
  public final AnsenLinearLayout llTopic;

  /**
   * This is the same object as rootView, because bind fills both from one cast of the root rather
   * than from a child lookup.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  public DialogTeengerPassWordInputBinding(@NonNull RelativeLayout rootView,
      @NonNull AnsenTextView btnConfirm, @NonNull AnsenEditText etContent,
      @NonNull AnsenLinearLayout llTopic, @NonNull RelativeLayout rootLayout,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etContent = etContent;
    this.llTopic = llTopic;
    this.rootLayout = rootLayout;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTeengerPassWordInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTeengerPassWordInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached, so the result is the layout root and not the parent
    // that attaching would return. The parent only supplies matching LayoutParams, and attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.dialog_teenger_pass_word_input, parent, false);
    // A true flag with a null parent makes addView throw, so attaching needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTeengerPassWordInputBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still set.
    int id;
    // Lookups run in field order and the first null ends them. For example, a layout lacking
    // et_content reports et_content, and ll_topic, tv_content and tv_title are never searched.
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

      id = R.ViewIds.ll_topic;
      AnsenLinearLayout llTopic = ViewBindings.findChildViewById(rootView, id);
      if (llTopic == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after the first three
      // views were found.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.ViewIds.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogTeengerPassWordInputBinding((RelativeLayout) rootView, btnConfirm, etContent,
          llTopic, rootLayout, tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
