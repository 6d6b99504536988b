/*
 * Binds the fragment_live_home_styles3 layout to public final fields: a RelativeLayout root plus
 * twelve required child views. inflate builds the view tree and passes the root to bind. bind
 * looks up the twelve children by ID in a fixed order and calls the constructor only once all are
 * found. Otherwise it throws a NullPointerException naming the first ID that was missing. getRoot
 * returns the root so a fragment can use it as its view.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ansen.shape.AnsenEditText;
import com.ansen.shape.AnsenTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.norvovia.R;

public final class FragmentLiveHomeStyles3Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Filled from the bar_layout ID, not from an ID spelled like the field name.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AnsenEditText etContent;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final RoundedImageView headIv;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final ImageView ivTabPopular;

  @NonNull
  public final ImageView ivTabRecently;

  @NonNull
  public final TextView nicknameTv;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final AnsenTextView tvSearch;

  /**
   * Receives its views only after bind has found every one, so each field is non-null for the
   * binding's lifetime.
   */
  public FragmentLiveHomeStyles3Binding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull AnsenEditText etContent,
      @NonNull FrameLayout fragmentContainer, @NonNull RoundedImageView headIv,
      @NonNull ImageView ivBg, @NonNull ImageView ivClose, @NonNull ImageView ivScan,
      @NonNull ImageView ivTabPopular, @NonNull ImageView ivTabRecently,
      @NonNull TextView nicknameTv, @NonNull Toolbar toolBar, @NonNull AnsenTextView tvSearch) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.etContent = etContent;
    this.fragmentContainer = fragmentContainer;
    this.headIv = headIv;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.ivScan = ivScan;
    this.ivTabPopular = ivTabPopular;
    this.ivTabRecently = ivTabRecently;
    this.nicknameTv = nicknameTv;
    this.toolBar = toolBar;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveHomeStyles3Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveHomeStyles3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so that layout parameters come from it while the view is
    // added separately. A true attachToParent with a null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.fragment_live_home_styles3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveHomeStyles3Binding bind(@NonNull View rootView) {
    // On the first missing child, break out with its ID for the error message.
    int id;
    missingId: {
      id = R.ViewIds.bar_layout;
      // findChildViewById is generic and returns whatever type this assignment expects. A child
      // with this ID but of a type other than AppBarLayout throws ClassCastException rather than
      // counting as missing.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.ViewIds.et_content;
      AnsenEditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.ViewIds.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The checks run in this order. If both head_iv and iv_close are absent, the loop stops at
      // head_iv, so the exception names head_iv and iv_close is never looked up.
      id = R.ViewIds.head_iv;
      RoundedImageView headIv = ViewBindings.findChildViewById(rootView, id);
      if (headIv == null) {
        break missingId;
      }

      id = R.ViewIds.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.ViewIds.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.ViewIds.iv_scan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.ViewIds.ivTabPopular;
      ImageView ivTabPopular = ViewBindings.findChildViewById(rootView, id);
      if (ivTabPopular == null) {
        break missingId;
      }

      id = R.ViewIds.ivTabRecently;
      ImageView ivTabRecently = ViewBindings.findChildViewById(rootView, id);
      if (ivTabRecently == null) {
        break missingId;
      }

      id = R.ViewIds.nickname_tv;
      TextView nicknameTv = ViewBindings.findChildViewById(rootView, id);
      if (nicknameTv == null) {
        break missingId;
      }

      id = R.ViewIds.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.ViewIds.tv_search;
      AnsenTextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout; any other root throws
      // ClassCastException here instead of the missing-view error.
      return new FragmentLiveHomeStyles3Binding((RelativeLayout) rootView, appBar, etContent,
          fragmentContainer, headIv, ivBg, ivClose, ivScan, ivTabPopular, ivTabRecently, nicknameTv,
          toolBar, tvSearch);
    }
    // getResourceName turns the int ID into a readable package:type/entry string for the message.
    // It throws Resources.NotFoundException if the ID cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
