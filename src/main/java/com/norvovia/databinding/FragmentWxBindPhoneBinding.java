/*
 * Binds the views of the fragment_wx_bind_phone layout to typed final fields, so callers can use
 * the two EditTexts, the TextViews, the back ImageView and the LinearLayout without looking each
 * one up. Both inflate overloads end in bind. bind fetches each child by id in a fixed order and
 * builds the object only when all seven are found; otherwise it throws a NullPointerException
 * naming the first missing id. getRoot returns the root, which must be a RelativeLayout because
 * bind casts to it.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvovia.R;

public final class FragmentWxBindPhoneBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final EditText codeEt;

  @NonNull
  public final TextView commitBtn;

  @NonNull
  public final TextView getcodeTv;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llCode;

  @NonNull
  public final EditText phoneEt;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the views as given with no lookups or null checks, so only callers that go through bind
   * are sure to get a complete set from one inflated tree.
   */
  public FragmentWxBindPhoneBinding(@NonNull RelativeLayout rootView, @NonNull EditText codeEt,
      @NonNull TextView commitBtn, @NonNull TextView getcodeTv, @NonNull ImageView ivBack,
      @NonNull LinearLayout llCode, @NonNull EditText phoneEt, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.codeEt = codeEt;
    this.commitBtn = commitBtn;
    this.getcodeTv = getcodeTv;
    this.ivBack = ivBack;
    this.llCode = llCode;
    this.phoneEt = phoneEt;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWxBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWxBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here, so the LayoutInflater uses parent only to
    // build layout params. Attaching is done by hand below, which means a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_wx_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWxBindPhoneBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that after a break it still holds the id that failed. For
    // example, if code_et is found but commit_btn is not, the message names commit_btn and the
    // other five lookups are skipped.
    int id;
    missingId: {
      id = R.ViewIds.code_et;
      EditText codeEt = ViewBindings.findChildViewById(rootView, id);
      if (codeEt == null) {
        break missingId;
      }

      id = R.ViewIds.commit_btn;
      TextView commitBtn = ViewBindings.findChildViewById(rootView, id);
      if (commitBtn == null) {
        break missingId;
      }

      id = R.ViewIds.getcode_tv;
      TextView getcodeTv = ViewBindings.findChildViewById(rootView, id);
      if (getcodeTv == null) {
        break missingId;
      }

      id = R.ViewIds.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.ViewIds.ll_code;
      LinearLayout llCode = ViewBindings.findChildViewById(rootView, id);
      if (llCode == null) {
        break missingId;
      }

      id = R.ViewIds.phone_et;
      EditText phoneEt = ViewBindings.findChildViewById(rootView, id);
      if (phoneEt == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentWxBindPhoneBinding((RelativeLayout) rootView, codeEt, commitBtn,
          getcodeTv, ivBack, llCode, phoneEt, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
