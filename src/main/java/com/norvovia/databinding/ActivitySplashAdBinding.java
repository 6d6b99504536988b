/*
 * Wraps the splash-ad layout, whose root is a single FrameLayout, in a binding object. Callers
 * either inflate the layout through one of the two inflate overloads, both of which end in bind,
 * or pass an already inflated view to bind directly. getRoot then returns the view to hand to
 * setContentView or to a parent.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvovia.R;

public final class ActivitySplashAdBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Holds the same FrameLayout instance as rootView, because bind fills both fields from the one
   * root view.
   */
  @NonNull
  public final FrameLayout adsFl;

  public ActivitySplashAdBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adsFl) {
    this.rootView = rootView;
    this.adsFl = adsFl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashAdBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout adsFl = (FrameLayout) rootView;
    FrameLayout rootView0 = (FrameLayout) rootView;

    return new ActivitySplashAdBinding(rootView0, adsFl);
  }
}
