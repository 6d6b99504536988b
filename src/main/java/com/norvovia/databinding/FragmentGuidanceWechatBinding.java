/*
 * Binds the guidance-wechat layout, a RelativeLayout root, to typed fields for a checkbox, a logo
 * image, two AnsenTextView entries and two protocol text views. The inflate overloads create the
 * tree and call bind. bind finds six children by ID and wraps them together with the root. A
 * missing child ends the lookups and produces an exception naming that view's resource.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ansen.shape.AnsenImageView;
import com.ansen.shape.AnsenTextView;
import com.norvovia.R;

public final class FragmentGuidanceWechatBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbVoiceLock;

  @NonNull
  public final AnsenImageView ivLogo;

  @NonNull
  public final RelativeLayout rlTesting;

  @NonNull
  public final AnsenTextView tvPhone;

  @NonNull
  public final TextView tvPrivacyProtocol;

  @NonNull
  public final TextView tvUserProtocol;

  @NonNull
  public final AnsenTextView tvWx;

  public FragmentGuidanceWechatBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbVoiceLock, @NonNull AnsenImageView ivLogo,
      @NonNull RelativeLayout rlTesting, @NonNull AnsenTextView tvPhone,
      @NonNull TextView tvPrivacyProtocol, @NonNull TextView tvUserProtocol,
      @NonNull AnsenTextView tvWx) {
    this.rootView = rootView;
    this.cbVoiceLock = cbVoiceLock;
    this.ivLogo = ivLogo;
    this.rlTesting = rlTesting;
    this.tvPhone = tvPhone;
    this.tvPrivacyProtocol = tvPrivacyProtocol;
    this.tvUserProtocol = tvUserProtocol;
    this.tvWx = tvWx;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuidanceWechatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuidanceWechatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_guidance_wechat, parent, false);
    // The layout root was created unattached above, so it is added here only when attachToParent
    // is true, and then parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuidanceWechatBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. Because id is updated before each search, the error below
    // reports the first absent view.
    missingId: {
      id = R.ViewIds.cbVoiceLock;
      CheckBox cbVoiceLock = ViewBindings.findChildViewById(rootView, id);
      if (cbVoiceLock == null) {
        break missingId;
      }

      id = R.ViewIds.iv_logo;
      AnsenImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      // rlTesting is not found by ID. It is the root cast to RelativeLayout, so it is the same
      // object as rootView.
      RelativeLayout rlTesting = (RelativeLayout) rootView;

      // The tvPhone field is filled from the view with ID tv_phone1. Likewise tvWx comes from
      // tv_wx1 below.
      id = R.ViewIds.tv_phone1;
      AnsenTextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.ViewIds.tvPrivacyProtocol;
      TextView tvPrivacyProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyProtocol == null) {
        break missingId;
      }

      id = R.ViewIds.tvUserProtocol;
      TextView tvUserProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvUserProtocol == null) {
        break missingId;
      }

      id = R.ViewIds.tv_wx1;
      AnsenTextView tvWx = ViewBindings.findChildViewById(rootView, id);
      if (tvWx == null) {
        break missingId;
      }

      return new FragmentGuidanceWechatBinding((RelativeLayout) rootView, cbVoiceLock, ivLogo,
          rlTesting, tvPhone, tvPrivacyProtocol, tvUserProtocol, tvWx);
    }
    // A missing view surfaces as a NullPointerException whose message carries the resource name,
    // not the bare integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
