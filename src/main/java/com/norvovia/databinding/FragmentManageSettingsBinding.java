/*
 * Connects the views of the fragment_manage_settings layout to typed final fields. Both inflate
 * overloads end in bind, which looks up each of the sixteen required children by id, in field
 * order. It then builds the instance, or throws naming the first id not found. Every field is a
 * plain view; no included layout is wrapped in a nested binding.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ansen.shape.AnsenImageView;
import com.norvovia.R;

public final class FragmentManageSettingsBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout there; getRoot hands back this same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AnsenImageView ivAvatar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout layoutTopBar;

  @NonNull
  public final LinearLayout llAvatar;

  @NonNull
  public final LinearLayout llCheckUpdate;

  @NonNull
  public final LinearLayout llClearCache;

  @NonNull
  public final LinearLayout llDebug;

  @NonNull
  public final LinearLayout llLogout;

  @NonNull
  public final LinearLayout llNickname;

  @NonNull
  public final LinearLayout llPrivacyPolicy;

  @NonNull
  public final LinearLayout llUserAgreement;

  /**
   * Typed as the platform Switch widget. The view with id switch_debug must be that class or a
   * subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final Switch switchDebug;

  @NonNull
  public final TextView tvCache;

  @NonNull
  public final TextView tvFilings;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvVersion;

  /**
   * Stores its arguments without any checks; bind is the path that guarantees each one was
   * actually found.
   */
  public FragmentManageSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AnsenImageView ivAvatar, @NonNull ImageView ivBack,
      @NonNull RelativeLayout layoutTopBar, @NonNull LinearLayout llAvatar,
      @NonNull LinearLayout llCheckUpdate, @NonNull LinearLayout llClearCache,
      @NonNull LinearLayout llDebug, @NonNull LinearLayout llLogout,
      @NonNull LinearLayout llNickname, @NonNull LinearLayout llPrivacyPolicy,
      @NonNull LinearLayout llUserAgreement, @NonNull Switch switchDebug,
      @NonNull TextView tvCache, @NonNull TextView tvFilings, @NonNull TextView tvNickname,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.layoutTopBar = layoutTopBar;
    this.llAvatar = llAvatar;
    this.llCheckUpdate = llCheckUpdate;
    this.llClearCache = llClearCache;
    this.llDebug = llDebug;
    this.llLogout = llLogout;
    this.llNickname = llNickname;
    this.llPrivacyPolicy = llPrivacyPolicy;
    this.llUserAgreement = llUserAgreement;
    this.switchDebug = switchDebug;
    this.tvCache = tvCache;
    this.tvFilings = tvFilings;
    this.tvNickname = tvNickname;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false), leaving the root without a parent and without
   * parent-derived layout params.
   */
  @NonNull
  public static FragmentManageSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManageSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then attaches by hand only when asked. A null parent with
    // attachToParent true makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_manage_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManageSettingsBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id left at the id that failed; the return
    // inside runs only after all sixteen lookups succeed.
    missingId: {
      // Ids here are snake_case while fields are camelCase, so iv_avatar feeds ivAvatar; rename
      // both sides together when changing the layout.
      id = R.id.iv_avatar;
      AnsenImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }
      id = R.id.layout_top_bar;
      RelativeLayout layoutTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopBar == null) {
        break missingId;
      }
      id = R.id.ll_avatar;
      LinearLayout llAvatar = ViewBindings.findChildViewById(rootView, id);
      if (llAvatar == null) {
        break missingId;
      }
      id = R.id.ll_check_update;
      LinearLayout llCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (llCheckUpdate == null) {
        break missingId;
      }
      id = R.id.ll_clear_cache;
      LinearLayout llClearCache = ViewBindings.findChildViewById(rootView, id);
      if (llClearCache == null) {
        break missingId;
      }
      id = R.id.ll_debug;
      LinearLayout llDebug = ViewBindings.findChildViewById(rootView, id);
      if (llDebug == null) {
        break missingId;
      }
      id = R.id.ll_logout;
      LinearLayout llLogout = ViewBindings.findChildViewById(rootView, id);
      if (llLogout == null) {
        break missingId;
      }
      id = R.id.ll_nickname;
      LinearLayout llNickname = ViewBindings.findChildViewById(rootView, id);
      if (llNickname == null) {
        break missingId;
      }
      id = R.id.ll_privacy_policy;
      LinearLayout llPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacyPolicy == null) {
        break missingId;
      }
      id = R.id.ll_user_agreement;
      LinearLayout llUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (llUserAgreement == null) {
        break missingId;
      }
      id = R.id.switch_debug;
      Switch switchDebug = ViewBindings.findChildViewById(rootView, id);
      if (switchDebug == null) {
        break missingId;
      }
      id = R.id.tv_cache;
      TextView tvCache = ViewBindings.findChildViewById(rootView, id);
      if (tvCache == null) {
        break missingId;
      }
      id = R.id.tv_filings;
      TextView tvFilings = ViewBindings.findChildViewById(rootView, id);
      if (tvFilings == null) {
        break missingId;
      }
      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }
      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a ConstraintLayout, even after
      // every child was found.
      return new FragmentManageSettingsBinding((ConstraintLayout) rootView, ivAvatar, ivBack,
          layoutTopBar, llAvatar, llCheckUpdate, llClearCache, llDebug, llLogout, llNickname,
          llPrivacyPolicy, llUserAgreement, switchDebug, tvCache, tvFilings, tvNickname, tvVersion);
    }
    // Reached only through a break. The message carries the full resource name of the first
    // missing id, such as one ending in id/tv_version, and no later id is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
