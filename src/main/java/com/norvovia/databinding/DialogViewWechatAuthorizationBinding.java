/*
 * Binds this dialog layout's text views, image view and an included loading view under a
 * ConstraintLayout root. inflate builds the tree and passes the root to bind, which resolves each
 * child by id in order. The loading child is wrapped in its own DialogCustomLoadingBinding, whose
 * bind runs partway through that sequence. Any absent child ends the lookups with a
 * NullPointerException naming its id.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellevik.lib_base.databinding.DialogCustomLoadingBinding;
import com.norvovia.R;

public final class DialogViewWechatAuthorizationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the TextView found under id ivTips.
   */
  @NonNull
  public final TextView ivTips;

  /**
   * Child binding over the included view with id loadingView; that view's own children are reached
   * through it.
   */
  @NonNull
  public final DialogCustomLoadingBinding loadingBinding;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNo;

  /**
   * Filled from the ImageView with id tvTips, so this field's name and its id differ.
   */
  @NonNull
  public final ImageView tipsImage;

  @NonNull
  public final TextView tvYes;

  public DialogViewWechatAuthorizationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ivTips, @NonNull DialogCustomLoadingBinding loadingBinding,
      @NonNull TextView tvContent, @NonNull TextView tvNo, @NonNull ImageView tipsImage,
      @NonNull TextView tvYes) {
    this.rootView = rootView;
    this.ivTips = ivTips;
    this.loadingBinding = loadingBinding;
    this.tvContent = tvContent;
    this.tvNo = tvNo;
    this.tipsImage = tipsImage;
    this.tvYes = tvYes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogViewWechatAuthorizationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogViewWechatAuthorizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_view_wechat_authorization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogViewWechatAuthorizationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still set.
    int id;
    // Example: if tvNo is missing, ivTips, loadingView and tvContent were already found and the
    // nested binding already built when the break leaves id on tvNo.
    missingId: {
      id = R.ViewIds.ivTips;
      TextView ivTips = ViewBindings.findChildViewById(rootView, id);
      if (ivTips == null) {
        break missingId;
      }

      id = R.ViewIds.loadingView;
      // Fetched as a plain View because only the nested binding below needs its concrete type.
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // This runs before tvContent, tvNo, tvTips and tvYes are searched, so any exception it
      // raises comes ahead of a missing-view error for those.
      DialogCustomLoadingBinding loadingBinding = DialogCustomLoadingBinding.bind(loadingView);

      id = R.ViewIds.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.ViewIds.tvNo;
      TextView tvNo = ViewBindings.findChildViewById(rootView, id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.ViewIds.tvTips;
      ImageView tipsImage = ViewBindings.findChildViewById(rootView, id);
      if (tipsImage == null) {
        break missingId;
      }

      id = R.ViewIds.tvYes;
      TextView tvYes = ViewBindings.findChildViewById(rootView, id);
      if (tvYes == null) {
        break missingId;
      }

      // The cast runs last, after all children and the nested binding exist; a root that is not a
      // ConstraintLayout throws ClassCastException.
      return new DialogViewWechatAuthorizationBinding((ConstraintLayout) rootView, ivTips,
          loadingBinding, tvContent, tvNo, tipsImage, tvYes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
