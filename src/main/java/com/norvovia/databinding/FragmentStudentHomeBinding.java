/*
 * Collects the views of the student home layout into one object of final, typed fields so a screen
 * reaches them without repeated id lookups. Both inflate methods end in bind, and a root that is
 * already inflated can be passed to bind directly. bind searches for twelve child views in a fixed
 * order and stops at the first one absent, so any binding it returns has every field set.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public final class FragmentStudentHomeBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the given view to RelativeLayout, so the layout's top element
   * must be one.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout barLayout;

  @NonNull
  public final AnsenEditText etContent;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final RoundedImageView headImage;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final ImageView scanImage;

  @NonNull
  public final ImageView tabPopularImage;

  @NonNull
  public final ImageView tabRecentlyImage;

  @NonNull
  public final LinearLayout connectMicLayout;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final AnsenTextView searchText;

  /**
   * Stores the views as given with no checks; only bind guarantees that none is null, so code
   * calling this directly takes on that duty.
   */
  public FragmentStudentHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout barLayout, @NonNull AnsenEditText etContent,
      @NonNull FrameLayout fragmentContainer, @NonNull RoundedImageView headImage,
      @NonNull ImageView bgImage, @NonNull ImageView scanImage,
      @NonNull ImageView tabPopularImage, @NonNull ImageView tabRecentlyImage,
      @NonNull LinearLayout connectMicLayout, @NonNull TextView nicknameText,
      @NonNull Toolbar toolBar, @NonNull AnsenTextView searchText) {
    this.rootView = rootView;
    this.barLayout = barLayout;
    this.etContent = etContent;
    this.fragmentContainer = fragmentContainer;
    this.headImage = headImage;
    this.bgImage = bgImage;
    this.scanImage = scanImage;
    this.tabPopularImage = tabPopularImage;
    this.tabRecentlyImage = tabRecentlyImage;
    this.connectMicLayout = connectMicLayout;
    this.nicknameText = nicknameText;
    this.toolBar = toolBar;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container; use the three-argument form
    // when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build layout params for the root; attaching
    // is left to the next step so the returned view is the layout root, not the parent.
    View root = inflater.inflate(R.layout.fragment_student_home, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStudentHomeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its id is reported.
    int id;
    // Each step sets id before searching, and the only normal exit from the block is the return,
    // so code after the block runs only on a break and id still names the missing view. For
    // example, if bar_layout is found but et_content is not, id holds R.ViewIds.et_content and the
    // views after it are never searched.
    missingId: {
      id = R.ViewIds.bar_layout;
      AppBarLayout barLayout = ViewBindings.findChildViewById(rootView, id);
      if (barLayout == null) {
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

      id = R.ViewIds.head_iv;
      RoundedImageView headImage = ViewBindings.findChildViewById(rootView, id);
      if (headImage == null) {
        break missingId;
      }

      id = R.ViewIds.iv_bg;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.ViewIds.iv_scan;
      ImageView scanImage = ViewBindings.findChildViewById(rootView, id);
      if (scanImage == null) {
        break missingId;
      }

      id = R.ViewIds.ivTabPopular;
      ImageView tabPopularImage = ViewBindings.findChildViewById(rootView, id);
      if (tabPopularImage == null) {
        break missingId;
      }

      id = R.ViewIds.ivTabRecently;
      ImageView tabRecentlyImage = ViewBindings.findChildViewById(rootView, id);
      if (tabRecentlyImage == null) {
        break missingId;
      }

      id = R.ViewIds.llConnectMic;
      LinearLayout connectMicLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectMicLayout == null) {
        break missingId;
      }

      id = R.ViewIds.nickname_tv;
      TextView nicknameText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameText == null) {
        break missingId;
      }

      id = R.ViewIds.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.ViewIds.tv_search;
      AnsenTextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the root is not a RelativeLayout, even if all
      // twelve children were found.
      return new FragmentStudentHomeBinding((RelativeLayout) rootView, barLayout, etContent,
          fragmentContainer, headImage, bgImage, scanImage, tabPopularImage, tabRecentlyImage,
          connectMicLayout, nicknameText, toolBar, searchText);
    }
    // getResourceName turns the integer id into its package:type/entry name for the message; it
    // throws itself if id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
