/*
 * Binds the layout_merchant_auth_hint layout to typed references for an avatar ImageView, a
 * LinearLayout, a second ImageView and two TextViews under a ConstraintLayout root. inflate builds
 * the tree and forwards it to bind. bind resolves the five children in a fixed order and throws a
 * NullPointerException naming the first one it cannot find. All references are final and are set
 * once in the constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvovia.R;

public final class LayoutMerchantAuthHintBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMerchantAuthAvatar;

  /**
   * Holds the same object as rootView, since both come from the one root view passed to bind.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout llMerchantAuthTexts;

  /**
   * Typed as ImageView, so the view with id tv_merchant_auth_btn must be an ImageView or a
   * subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ImageView tvMerchantAuthBtn;

  @NonNull
  public final TextView tvMerchantAuthSubtitle;

  @NonNull
  public final TextView tvMerchantAuthTitle;

  public LayoutMerchantAuthHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMerchantAuthAvatar, @NonNull ConstraintLayout root,
      @NonNull LinearLayout llMerchantAuthTexts, @NonNull ImageView tvMerchantAuthBtn,
      @NonNull TextView tvMerchantAuthSubtitle, @NonNull TextView tvMerchantAuthTitle) {
    this.rootView = rootView;
    this.ivMerchantAuthAvatar = ivMerchantAuthAvatar;
    this.root = root;
    this.llMerchantAuthTexts = llMerchantAuthTexts;
    this.tvMerchantAuthBtn = tvMerchantAuthBtn;
    this.tvMerchantAuthSubtitle = tvMerchantAuthSubtitle;
    this.tvMerchantAuthTitle = tvMerchantAuthTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMerchantAuthHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMerchantAuthHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent, the inflater uses it only to build layout params, and the view is
    // attached below if asked. attachToParent true with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.layout_merchant_auth_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMerchantAuthHintBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order: avatar, text container, button, subtitle, title. id is updated
    // before each lookup, so if only the subtitle is absent, the message names
    // tv_merchant_auth_subtitle and the title lookup never runs.
    missingId: {
      id = R.id.iv_merchant_auth_avatar;
      ImageView ivMerchantAuthAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivMerchantAuthAvatar == null) {
        break missingId;
      }

      // The root view must be a ConstraintLayout. This cast runs after the avatar lookup, so a
      // missing avatar is reported first.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.ll_merchant_auth_texts;
      LinearLayout llMerchantAuthTexts = ViewBindings.findChildViewById(rootView, id);
      if (llMerchantAuthTexts == null) {
        break missingId;
      }

      id = R.id.tv_merchant_auth_btn;
      ImageView tvMerchantAuthBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvMerchantAuthBtn == null) {
        break missingId;
      }

      id = R.id.tv_merchant_auth_subtitle;
      TextView tvMerchantAuthSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMerchantAuthSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_merchant_auth_title;
      TextView tvMerchantAuthTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMerchantAuthTitle == null) {
        break missingId;
      }

      return new LayoutMerchantAuthHintBinding((ConstraintLayout) rootView, ivMerchantAuthAvatar,
          root, llMerchantAuthTexts, tvMerchantAuthBtn, tvMerchantAuthSubtitle, tvMerchantAuthTitle);
    }
    // getResourceName gives the full package:type/entry name of the id that failed, which makes
    // the message identify the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
