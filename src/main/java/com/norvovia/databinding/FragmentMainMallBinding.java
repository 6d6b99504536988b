/*
 * Wraps the fragment_main_mall layout, a LinearLayout root, with final references to ten child
 * views, including a SmartRefreshLayout and a custom title text view. The inflate overloads build
 * the tree and defer to bind. bind checks each id in a fixed order and constructs the holder only
 * when all of them are present; otherwise it throws and names the first absent id. No state exists
 * beyond the stored references.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.vellevik.lib_base.widget.MarqueeTextView;
import com.norvovia.R;
import com.norvovia.R.ViewIds;

public final class FragmentMainMallBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView finishButton;

  @NonNull
  public final ImageView setButton;

  /**
   * Bound from id emptyView and typed as ImageView here. The live-home binding uses the same id
   * name for an included layout, so each layout fixes the type on its own.
   */
  @NonNull
  public final ImageView emptyImageView;

  /**
   * Bound from id ll.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView logoutText;

  @NonNull
  public final MarqueeTextView titleText;

  @NonNull
  public final TextView urlText;

  /**
   * Stores the references unchecked. Only bind ensures they are present and correctly typed.
   */
  public FragmentMainMallBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull ImageView finishButton, @NonNull ImageView setButton,
      @NonNull ImageView emptyImageView, @NonNull LinearLayout contentLayout,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout topLayout,
      @NonNull TextView logoutText, @NonNull MarqueeTextView titleText,
      @NonNull TextView urlText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.finishButton = finishButton;
    this.setButton = setButton;
    this.emptyImageView = emptyImageView;
    this.contentLayout = contentLayout;
    this.refreshLayout = refreshLayout;
    this.topLayout = topLayout;
    this.logoutText = logoutText;
    this.titleText = titleText;
    this.urlText = urlText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout_ attributes produce no LayoutParams.
   */
  @NonNull
  public static FragmentMainMallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainMallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's LayoutParams. The add happens separately just
    // below.
    View root = inflater.inflate(R.layout.fragment_main_mall, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are resolved in the order below, and the first missing one ends the method. For example,
   * without btn_set and tv_url, the message names btn_set.
   */
  @NonNull
  public static FragmentMainMallBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The block never completes normally, so what follows it is the failure path.
    missingId: {
      id = ViewIds.btn_back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ViewIds.btn_finish;
      ImageView finishButton = ViewBindings.findChildViewById(rootView, id);
      if (finishButton == null) {
        break missingId;
      }

      id = ViewIds.btn_set;
      ImageView setButton = ViewBindings.findChildViewById(rootView, id);
      if (setButton == null) {
        break missingId;
      }

      id = ViewIds.emptyView;
      // If the view under emptyView is not an ImageView, this assignment throws
      // ClassCastException.
      ImageView emptyImageView = ViewBindings.findChildViewById(rootView, id);
      if (emptyImageView == null) {
        break missingId;
      }

      id = ViewIds.ll;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ViewIds.rl_top;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = ViewIds.tv_logout;
      TextView logoutText = ViewBindings.findChildViewById(rootView, id);
      if (logoutText == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      // A plain TextView under tv_title fails this assignment. The layout must use this exact
      // custom type or a subclass of it.
      MarqueeTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.tv_url;
      TextView urlText = ViewBindings.findChildViewById(rootView, id);
      if (urlText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws.
      return new FragmentMainMallBinding((LinearLayout) rootView, backButton, finishButton,
          setButton, emptyImageView, contentLayout, refreshLayout, topLayout, logoutText, titleText,
          urlText);
    }
    // id holds the id that failed, and it is turned into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
