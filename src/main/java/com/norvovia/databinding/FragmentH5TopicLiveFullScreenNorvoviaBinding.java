/*
 * Wraps the fragment_h5_topic_live_full_screen_norvovia layout in typed fields for its root and
 * nineteen child views, among them three Switch views, a MediaControllerView and a NorvoViaView.
 * Both inflate methods funnel into bind, which finds each child by ID in a fixed order and only
 * then calls the constructor. If any of the nineteen IDs is absent, or the root is not a
 * LinearLayout, bind throws and no binding is made. The top-bar and refresh views use the same IDs
 * and field names as FragmentH5TopicLiveFullScreenBinding, but the two types share nothing beyond
 * the ViewBinding interface.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.vellevik.lib_base.widget.MarqueeTextView;
import com.norvovia.R;
import com.norvovia.ui.web.view.MediaControllerView;

import xyz.doikki.norvovia.NorvoViaView;

/**
 * A view Binding object class for the layout: fragment_h5_topic_live_full_screen_norvovia.xml.
 */
public final class FragmentH5TopicLiveFullScreenNorvoviaBinding implements ViewBinding {
  /**
   * Same object as the view given to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView bgView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnFinish;

  @NonNull
  public final ImageView btnRefresh;

  @NonNull
  public final LinearLayout debugLayerControlPanel;

  /**
   * Read from fl_root, which is found below the root through a child lookup, so it is a different
   * view from root.
   */
  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final FrameLayout flVideoContainer;

  @NonNull
  public final FrameLayout flVideoView;

  /**
   * Read from the view with ID ll.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * Read from the view with ID mediaCtrlView.
   */
  @NonNull
  public final MediaControllerView mediaControllerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Read from the view with ID rl_top.
   */
  @NonNull
  public final RelativeLayout topBar;

  /**
   * The three Switch fields come from swDebugBgView, swDebugH5Layer and swDebugVideoView in that
   * order. Like every other view here they are required, and hidden views still satisfy the
   * lookup, since it goes by ID and not by visibility.
   */
  @NonNull
  public final Switch debugBgViewSwitch;

  @NonNull
  public final Switch debugH5LayerSwitch;

  @NonNull
  public final Switch debugVideoViewSwitch;

  @NonNull
  public final TextView logoutText;

  @NonNull
  public final MarqueeTextView titleText;

  @NonNull
  public final TextView urlText;

  /**
   * Read from video_view, the last view checked in bind.
   */
  @NonNull
  public final NorvoViaView videoView;

  /**
   * Parameter order matches the field order and the argument list in bind. With twenty parameters
   * of repeated types, swapping two ImageView or FrameLayout arguments would still compile and
   * bind the wrong views.
   */
  public FragmentH5TopicLiveFullScreenNorvoviaBinding(@NonNull LinearLayout root,
      @NonNull ImageView bgView, @NonNull ImageView btnBack, @NonNull ImageView btnFinish,
      @NonNull ImageView btnRefresh, @NonNull LinearLayout debugLayerControlPanel,
      @NonNull FrameLayout flRoot, @NonNull FrameLayout flVideoContainer,
      @NonNull FrameLayout flVideoView, @NonNull LinearLayout container,
      @NonNull MediaControllerView mediaControllerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RelativeLayout topBar, @NonNull Switch debugBgViewSwitch,
      @NonNull Switch debugH5LayerSwitch, @NonNull Switch debugVideoViewSwitch,
      @NonNull TextView logoutText, @NonNull MarqueeTextView titleText, @NonNull TextView urlText,
      @NonNull NorvoViaView videoView) {
    this.root = root;
    this.bgView = bgView;
    this.btnBack = btnBack;
    this.btnFinish = btnFinish;
    this.btnRefresh = btnRefresh;
    this.debugLayerControlPanel = debugLayerControlPanel;
    this.flRoot = flRoot;
    this.flVideoContainer = flVideoContainer;
    this.flVideoView = flVideoView;
    this.container = container;
    this.mediaControllerView = mediaControllerView;
    this.refreshLayout = refreshLayout;
    this.topBar = topBar;
    this.debugBgViewSwitch = debugBgViewSwitch;
    this.debugH5LayerSwitch = debugH5LayerSwitch;
    this.debugVideoViewSwitch = debugVideoViewSwitch;
    this.logoutText = logoutText;
    this.titleText = titleText;
    this.urlText = urlText;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentH5TopicLiveFullScreenNorvoviaBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentH5TopicLiveFullScreenNorvoviaBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root, which bind expects; parent only lends
    // layout parameters. If attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_h5_topic_live_full_screen_norvovia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentH5TopicLiveFullScreenNorvoviaBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // Checks run from bg_view to video_view in the order the constructor takes them, so when
    // several views are absent the message names the earliest one in that list.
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

      // Here the ID matches its field name, unlike ll, rl_top or the sw and tv IDs.
      id = R.ViewIds.debugLayerControlPanel;
      LinearLayout debugLayerControlPanel = ViewBindings.findChildViewById(rootView, id);
      if (debugLayerControlPanel == null) {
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
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.ViewIds.mediaCtrlView;
      MediaControllerView mediaControllerView = ViewBindings.findChildViewById(rootView, id);
      if (mediaControllerView == null) {
        break missingId;
      }

      id = R.ViewIds.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.ViewIds.rl_top;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.ViewIds.swDebugBgView;
      Switch debugBgViewSwitch = ViewBindings.findChildViewById(rootView, id);
      if (debugBgViewSwitch == null) {
        break missingId;
      }

      id = R.ViewIds.swDebugH5Layer;
      Switch debugH5LayerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (debugH5LayerSwitch == null) {
        break missingId;
      }

      id = R.ViewIds.swDebugVideoView;
      Switch debugVideoViewSwitch = ViewBindings.findChildViewById(rootView, id);
      if (debugVideoViewSwitch == null) {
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

      id = R.ViewIds.video_view;
      NorvoViaView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reachable only once all nineteen lookups succeed; the LinearLayout cast is made last, so a
      // missing view is reported before a root of the wrong type.
      return new FragmentH5TopicLiveFullScreenNorvoviaBinding((LinearLayout) rootView, bgView,
          btnBack, btnFinish, btnRefresh, debugLayerControlPanel, flRoot, flVideoContainer,
          flVideoView, container, mediaControllerView, refreshLayout, topBar, debugBgViewSwitch,
          debugH5LayerSwitch, debugVideoViewSwitch, logoutText, titleText, urlText, videoView);
    }
    // Turns the int ID into its full resource name; for example, with bg_view present but btn_back
    // absent, the exception message ends in id/btn_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
