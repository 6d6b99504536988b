/*
 * Binds the views of the fragment_tbs_h5_topic_live_full_screen_norvovia layout to typed final
 * fields. Callers either use inflate, which inflates that layout and hands its root to bind, or
 * call bind directly on a view they have already inflated. bind looks up sixteen child views by id
 * in a fixed order and builds the binding only when every lookup returns a view. The first lookup
 * that returns null stops the search and throws an exception naming that id. The resulting object
 * holds only view references, and getRoot returns the LinearLayout at the top of the layout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.WebView;
import com.vellevik.lib_base.widget.MarqueeTextView;
import com.norvovia.R;
import com.norvovia.ui.web.view.MediaControllerView;

import xyz.doikki.norvovia.NorvoViaView;

/**
 * Implements ViewBinding, so generic code can reach the inflated root through getRoot without
 * knowing this class.
 */
public final class FragmentTbsH5TopicLiveFullScreenNorvoviaBinding implements ViewBinding {
  /**
   * Top of the layout; bind casts the inflated root to LinearLayout, so a layout whose root is
   * another view type fails there with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView bgView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnFinish;

  @NonNull
  public final ImageView btnRefresh;

  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final FrameLayout flVideoContainer;

  @NonNull
  public final FrameLayout flVideoView;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final MediaControllerView mediaCtrlView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final MarqueeTextView tvTitle;

  @NonNull
  public final TextView tvUrl;

  @NonNull
  public final NorvoViaView videoView;

  /**
   * Typed as the smtt SDK WebView, not android.webkit.WebView, so the web_view element must be
   * that class or the typed lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final WebView webView;

  /**
   * Stores the views as given without checking them; the non-null guarantee on each field comes
   * from bind, which only calls this after every lookup succeeded.
   */
  public FragmentTbsH5TopicLiveFullScreenNorvoviaBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bgView, @NonNull ImageView btnBack, @NonNull ImageView btnFinish,
      @NonNull ImageView btnRefresh, @NonNull FrameLayout flRoot,
      @NonNull FrameLayout flVideoContainer, @NonNull FrameLayout flVideoView,
      @NonNull LinearLayout ll, @NonNull MediaControllerView mediaCtrlView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout rlTop,
      @NonNull TextView tvLogout, @NonNull MarqueeTextView tvTitle, @NonNull TextView tvUrl,
      @NonNull NorvoViaView videoView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.btnBack = btnBack;
    this.btnFinish = btnFinish;
    this.btnRefresh = btnRefresh;
    this.flRoot = flRoot;
    this.flVideoContainer = flVideoContainer;
    this.flVideoView = flVideoView;
    this.ll = ll;
    this.mediaCtrlView = mediaCtrlView;
    this.refreshLayout = refreshLayout;
    this.rlTop = rlTop;
    this.tvLogout = tvLogout;
    this.tvTitle = tvTitle;
    this.tvUrl = tvUrl;
    this.videoView = videoView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so no parent contributes layout parameters to the
   * root.
   */
  @NonNull
  public static FragmentTbsH5TopicLiveFullScreenNorvoviaBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static FragmentTbsH5TopicLiveFullScreenNorvoviaBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only to build the root's layout parameters;
    // attachToRoot is always false here, and attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_tbs_h5_topic_live_full_screen_norvovia, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTbsH5TopicLiveFullScreenNorvoviaBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after leaving the block it names the first view
    // that was not found.
    int id;
    // Leaving this labeled block early skips the constructor call and falls through to the
    // exception. For example, if bg_view is found but btn_back is absent, id is btn_back when the
    // break runs, and no later ids are checked.
    missingId: {
      id = R.ViewIds.bg_view;
      ImageView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.ViewIds.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.ViewIds.btn_finish;
      ImageView btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.ViewIds.btn_refresh;
      ImageView btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.ViewIds.fl_root;
      FrameLayout flRoot = ViewBindings.findChildViewById(rootView, id);
      if (flRoot == null) {
        break missingId;
      }

      id = R.ViewIds.fl_video_container;
      FrameLayout flVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (flVideoContainer == null) {
        break missingId;
      }

      id = R.ViewIds.fl_video_view;
      FrameLayout flVideoView = ViewBindings.findChildViewById(rootView, id);
      if (flVideoView == null) {
        break missingId;
      }

      id = R.ViewIds.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.ViewIds.mediaCtrlView;
      MediaControllerView mediaCtrlView = ViewBindings.findChildViewById(rootView, id);
      if (mediaCtrlView == null) {
        break missingId;
      }

      id = R.ViewIds.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.ViewIds.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.ViewIds.tv_logout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title;
      MarqueeTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.ViewIds.tv_url;
      TextView tvUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }

      id = R.ViewIds.video_view;
      NorvoViaView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.ViewIds.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned views, which is what makes every field of
      // the binding non-null.
      return new FragmentTbsH5TopicLiveFullScreenNorvoviaBinding((LinearLayout) rootView, bgView,
          btnBack, btnFinish, btnRefresh, flRoot, flVideoContainer, flVideoView, ll, mediaCtrlView,
          refreshLayout, rlTop, tvLogout, tvTitle, tvUrl, videoView, webView);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message; it
    // throws Resources.NotFoundException instead if the id is not known to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so callers that want to handle a layout
    // without a required id must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
