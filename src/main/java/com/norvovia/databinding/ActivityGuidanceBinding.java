/*
 * View binding for the guidance layout: bind finds two required children, frame_container and
 * ivScan, under a RelativeLayout root and returns a binding that holds them plus the root under
 * two names. A missing child makes bind throw a NullPointerException naming its id, so a returned
 * binding has every field set.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvovia.R;

public final class ActivityGuidanceBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final RelativeLayout rootLayout;

  public ActivityGuidanceBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameContainer, @NonNull ImageView ivScan,
      @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.ivScan = ivScan;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuidanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuidanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the root, not parent, is returned and handed to bind;
    // attaching happens afterward when requested.
    View root = inflater.inflate(R.layout.activity_guidance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuidanceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // frame_container is checked first, so if both children are absent the message names
    // frame_container, not ivScan.
    missingId: {
      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.ivScan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      // The root is reused as rootLayout, so getRoot() and rootLayout return the same
      // RelativeLayout; a root of another class fails this cast.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new ActivityGuidanceBinding((RelativeLayout) rootView, frameContainer, ivScan,
          rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
