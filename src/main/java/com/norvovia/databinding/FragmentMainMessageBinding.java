/*
 * Wraps the fragment_main_message layout, a LinearLayout root with nine required child views, as
 * final fields. It matches the mall binding view for view, except that a btn_refresh image takes
 * the place of btn_set and there is no refresh container. inflate builds the tree and calls bind,
 * which resolves ids in order and throws on the first missing one before any holder is made.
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

import com.vellevik.lib_base.widget.MarqueeTextView;
import com.norvovia.R;
import com.norvovia.R.ViewIds;

public final class FragmentMainMessageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView finishButton;

  /**
   * Bound from id btn_refresh as an ImageView, not a refresh container.
   */
  @NonNull
  public final ImageView refreshButton;

  /**
   * Under id emptyView this layout needs an ImageView, unlike the included layout used by the
   * live-home binding.
   */
  @NonNull
  public final ImageView emptyImageView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView logoutText;

  @NonNull
  public final MarqueeTextView titleText;

  @NonNull
  public final TextView urlText;

  /**
   * Stores the references as given. bind is what guarantees they are non-null.
   */
  public FragmentMainMessageBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull ImageView finishButton, @NonNull ImageView refreshButton,
      @NonNull ImageView emptyImageView, @NonNull LinearLayout contentLayout,
      @NonNull RelativeLayout topLayout, @NonNull TextView logoutText,
      @NonNull MarqueeTextView titleText, @NonNull TextView urlText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.finishButton = finishButton;
    this.refreshButton = refreshButton;
    this.emptyImageView = emptyImageView;
    this.contentLayout = contentLayout;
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
   * Inflates with no parent, so the root's layout_ attributes are not turned into LayoutParams.
   */
  @NonNull
  public static FragmentMainMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. Attaching is done afterwards when requested.
    View root = inflater.inflate(R.layout.fragment_main_message, parent, false);
    // attachToParent true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups below run in a fixed order, and only the first absent id is reported. For example,
   * if ll and tv_title are both missing, the message names ll.
   */
  @NonNull
  public static FragmentMainMessageBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Each path inside either breaks or returns, so the code after the block handles only a
    // missing view.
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

      id = ViewIds.btn_refresh;
      ImageView refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = ViewIds.emptyView;
      ImageView emptyImageView = ViewBindings.findChildViewById(rootView, id);
      if (emptyImageView == null) {
        break missingId;
      }

      id = ViewIds.ll;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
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
      // The view under tv_title must be this custom text type or a subclass of it, or the
      // assignment throws ClassCastException.
      MarqueeTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.tv_url;
      TextView urlText = ViewBindings.findChildViewById(rootView, id);
      if (urlText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new FragmentMainMessageBinding((LinearLayout) rootView, backButton, finishButton,
          refreshButton, emptyImageView, contentLayout, topLayout, logoutText, titleText, urlText);
    }
    // id is the last id tried, which is the missing view's id. Its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
