/*
 * Maps the activity_ji_guang_login layout onto typed fields: a CheckBox, an ImageView, three
 * TextViews, two AnsenTextViews and a nested DialogCustomLoadingBinding. inflate creates the tree
 * and delegates to bind, which walks the required ids in a fixed order and throws on the first one
 * that is absent. The root ConstraintLayout doubles as rootContainer. loadingView is not a view
 * but a binding built over the view found under the loadingView id.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ansen.shape.AnsenTextView;
import com.vellevik.lib_base.databinding.DialogCustomLoadingBinding;
import com.norvovia.R;

/**
 * 极光的界面
 */
public final class ActivityJiGuangLoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbPolicy;

  @NonNull
  public final ImageView ivLogo;

  /**
   * Built by DialogCustomLoadingBinding.bind from the view found under the loadingView id, so code
   * reaches that part of the screen through this nested binding.
   */
  @NonNull
  public final DialogCustomLoadingBinding loadingView;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final AnsenTextView tvLogin;

  @NonNull
  public final AnsenTextView tvOtherLogin;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPolicy;

  /**
   * The parameter order puts rootContainer before loadingView, unlike the field order, so callers
   * that construct this directly must follow the parameter list.
   */
  public ActivityJiGuangLoginBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbPolicy,
      @NonNull ImageView ivLogo, @NonNull ConstraintLayout rootContainer,
      @NonNull DialogCustomLoadingBinding loadingView, @NonNull TextView tvDesc,
      @NonNull AnsenTextView tvLogin, @NonNull AnsenTextView tvOtherLogin,
      @NonNull TextView tvPhone, @NonNull TextView tvPolicy) {
    this.rootView = rootView;
    this.cbPolicy = cbPolicy;
    this.ivLogo = ivLogo;
    this.loadingView = loadingView;
    this.rootContainer = rootContainer;
    this.tvDesc = tvDesc;
    this.tvLogin = tvLogin;
    this.tvOtherLogin = tvOtherLogin;
    this.tvPhone = tvPhone;
    this.tvPolicy = tvPolicy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJiGuangLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJiGuangLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ji_guang_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJiGuangLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.cbPolicy;
      CheckBox cbPolicy = ViewBindings.findChildViewById(rootView, id);
      if (cbPolicy == null) {
        break missingId;
      }

      id = R.ViewIds.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      // The root itself serves as rootContainer. This cast runs after cbPolicy and ivLogo are
      // found, so a missing one of those is reported before a wrong root type raises
      // ClassCastException.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.ViewIds.loadingView;
      // The view is looked up as a plain View and only wrapped once found, so a missing include is
      // reported here under loadingView rather than failing inside the nested bind.
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      DialogCustomLoadingBinding binding_loadingView = DialogCustomLoadingBinding.bind(loadingView);

      id = R.ViewIds.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.ViewIds.tvLogin;
      AnsenTextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.ViewIds.tvOtherLogin;
      AnsenTextView tvOtherLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherLogin == null) {
        break missingId;
      }

      id = R.ViewIds.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.ViewIds.tvPolicy;
      TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      return new ActivityJiGuangLoginBinding((ConstraintLayout) rootView, cbPolicy, ivLogo,
          rootContainer, binding_loadingView, tvDesc, tvLogin, tvOtherLogin, tvPhone, tvPolicy);
    }
    // id is left at the last lookup attempted, and getResourceName turns it into a readable
    // resource name for the message; a missing tvPhone, for example, yields a message ending in
    // its name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
