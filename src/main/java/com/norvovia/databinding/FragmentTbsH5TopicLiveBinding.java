/*
 * Collects the views of the topic live page, built around a WebView with back, finish and refresh
 * controls, into one object of final, typed fields. The inflate methods inflate the layout and
 * hand the root to bind, which can also take a root inflated elsewhere. bind looks up ten child
 * views in a fixed order and fails on the first one missing, so a returned binding never holds a
 * null field.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.WebView;
import com.vellevik.lib_base.widget.MarqueeTextView;
import com.norvovia.R;

public final class FragmentTbsH5TopicLiveBinding implements ViewBinding {
  /**
   * Root of the layout; bind requires the given view to be a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView finishButton;

  @NonNull
  public final ImageView refreshButton;

  @NonNull
  public final ProgressBar progressBar;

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

  @NonNull
  public final WebView webView;

  /**
   * Assigns the views unchecked; the null guarantee comes only from bind, so direct callers must
   * supply every view themselves.
   */
  public FragmentTbsH5TopicLiveBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backButton, @NonNull ImageView finishButton,
      @NonNull ImageView refreshButton, @NonNull ProgressBar progressBar,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout topLayout,
      @NonNull TextView logoutText, @NonNull MarqueeTextView titleText,
      @NonNull TextView urlText, @NonNull WebView webView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.finishButton = finishButton;
    this.refreshButton = refreshButton;
    this.progressBar = progressBar;
    this.refreshLayout = refreshLayout;
    this.topLayout = topLayout;
    this.logoutText = logoutText;
    this.titleText = titleText;
    this.urlText = urlText;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTbsH5TopicLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout params are not built for any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTbsH5TopicLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build layout params for the root while
    // still returning the layout root itself.
    View root = inflater.inflate(R.layout.fragment_tbs_h5_topic_live, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTbsH5TopicLiveBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its id is reported.
    int id;
    // Since id is assigned just before each lookup and the block ends in a return, reaching the
    // code after it means a break happened and id holds the absent view's id. If btn_back and
    // btn_finish exist but btn_refresh does not, the exception names btn_refresh and progressBar
    // onward is never looked up.
    missingId: {
      id = R.ViewIds.btn_back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.ViewIds.btn_finish;
      ImageView finishButton = ViewBindings.findChildViewById(rootView, id);
      if (finishButton == null) {
        break missingId;
      }

      id = R.ViewIds.btn_refresh;
      ImageView refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.ViewIds.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.ViewIds.rl_top;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.ViewIds.tv_logout;
      TextView logoutText = ViewBindings.findChildViewById(rootView, id);
      if (logoutText == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title;
      MarqueeTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.ViewIds.tv_url;
      TextView urlText = ViewBindings.findChildViewById(rootView, id);
      if (urlText == null) {
        break missingId;
      }

      id = R.ViewIds.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, after all ten lookups have
      // already passed.
      return new FragmentTbsH5TopicLiveBinding((LinearLayout) rootView, backButton, finishButton,
          refreshButton, progressBar, refreshLayout, topLayout, logoutText, titleText, urlText,
          webView);
    }
    // The full resource name makes the failure readable; an id unknown to the resources makes this
    // lookup throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
