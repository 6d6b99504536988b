/*
 * Builds a binding for the splash layout, whose root is a RelativeLayout containing a FrameLayout
 * child. inflate creates the view tree and passes it to bind, which finds the required child and
 * fails with that child's resource name when it is absent. getRoot yields the RelativeLayout for
 * display.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvovia.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adsFl;

  /**
   * Refers to the root view itself, not to a separate child.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  public ActivitySplashBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout adsFl,
      @NonNull RelativeLayout rootContainer) {
    this.rootView = rootView;
    this.adsFl = adsFl;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false together with the parent lets the inflater use the parent only to build layout
    // params, and the view is attached on the next lines instead. Calling with attachToParent true
    // and a null parent fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.ViewIds.adsFl;
      FrameLayout adsFl = ViewBindings.findChildViewById(rootView, id);
      if (adsFl == null) {
        break missingId;
      }

      RelativeLayout rootContainer = (RelativeLayout) rootView;

      return new ActivitySplashBinding((RelativeLayout) rootView, adsFl, rootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
