/*
 * Wraps the fragment_h5_topic_live_full_screen layout so callers reach its root and nine child
 * views through typed final fields instead of repeated lookups. Callers either inflate the layout
 * through one of the two inflate methods or hand an already inflated tree to bind. Both paths end
 * in bind, which looks up each child by ID in a fixed order and passes them, with the root, to the
 * constructor. A tree whose root is not a LinearLayout, or that lacks any of the nine IDs, yields
 * no binding, because bind throws instead. The fields are set once and never reassigned, so a
 * binding stays tied to the tree it was built from.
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

/**
 * A view Binding object class for the layout: fragment_h5_topic_live_full_screen.xml.
 */
public final class FragmentH5TopicLiveFullScreenBinding implements ViewBinding {
  /**
   * Same object as the view passed to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnFinish;

  @NonNull
  public final ImageView btnRefresh;

  /**
   * Read from the view with ID ll, not from an ID matching the field name.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Read from the view with ID rl_top; the three text fields below likewise come from tv_logout,
   * tv_title and tv_url.
   */
  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final TextView logoutText;

  @NonNull
  public final MarqueeTextView titleText;

  @NonNull
  public final TextView urlText;

  /**
   * Stores the views as given without checking them; bind is the path that guarantees each one is
   * non-null.
   */
  public FragmentH5TopicLiveFullScreenBinding(@NonNull LinearLayout root, @NonNull ImageView btnBack,
      @NonNull ImageView btnFinish, @NonNull ImageView btnRefresh, @NonNull LinearLayout container,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout topBar,
      @NonNull TextView logoutText, @NonNull MarqueeTextView titleText,
      @NonNull TextView urlText) {
    this.root = root;
    this.btnBack = btnBack;
    this.btnFinish = btnFinish;
    this.btnRefresh = btnRefresh;
    this.container = container;
    this.refreshLayout = refreshLayout;
    this.topBar = topBar;
    this.logoutText = logoutText;
    this.titleText = titleText;
    this.urlText = urlText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentH5TopicLiveFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved against any
    // container, and the caller must attach the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentH5TopicLiveFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching so that it returns the layout root rather than
    // the parent, which bind needs; parent still supplies layout parameters. Attaching is done by
    // hand afterwards, so attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_h5_topic_live_full_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentH5TopicLiveFullScreenBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // Views are checked in a fixed order, btn_back first, so when several are absent only the
    // earliest one is reported.
    missingId: {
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

      id = R.ViewIds.ll;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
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

      // Reached only after all nine lookups succeed; the cast throws ClassCastException if the
      // root of the tree is not a LinearLayout.
      return new FragmentH5TopicLiveFullScreenBinding((LinearLayout) rootView, btnBack, btnFinish,
          btnRefresh, container, refreshLayout, topBar, logoutText, titleText, urlText);
    }
    // getResourceName gives the full package:type/entry name, so a tree that has btn_back but
    // lacks btn_finish produces a message ending in id/btn_finish.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
