/*
 * Holds typed references to the views of the activity_home layout, whose root is a FrameLayout.
 * Callers either inflate, which builds the view tree and passes its root on, or call bind on a
 * tree they already have. bind checks the three required children in order and fails on the first
 * one it cannot find. The root is stored both as rootView and as rootFrame.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvovia.R;

/**
 * 首页
 */
public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final View containerBottomLine;

  @NonNull
  public final ComposeView composeViewMenu;

  @NonNull
  public final FrameLayout rootFrame;

  /**
   * The arguments arrive in a different order from the field declarations: root, rootFrame,
   * composeViewMenu, container, then the bottom line view.
   */
  public ActivityHomeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout rootFrame,
      @NonNull ComposeView composeViewMenu, @NonNull FrameLayout container,
      @NonNull View containerBottomLine) {
    this.rootView = rootView;
    this.container = container;
    this.containerBottomLine = containerBottomLine;
    this.composeViewMenu = composeViewMenu;
    this.rootFrame = rootFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast first, so a root that is not a FrameLayout throws ClassCastException
      // before any child is checked.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.ViewIds.composeViewMenu;
      ComposeView composeViewMenu = ViewBindings.findChildViewById(rootView, id);
      if (composeViewMenu == null) {
        break missingId;
      }

      id = R.ViewIds.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.ViewIds.container_bottom_line;
      View containerBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (containerBottomLine == null) {
        break missingId;
      }

      return new ActivityHomeBinding((FrameLayout) rootView, rootFrame, composeViewMenu,
          container, containerBottomLine);
    }
    // For example, if composeViewMenu and container are found but container_bottom_line is not, id
    // still holds container_bottom_line and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
