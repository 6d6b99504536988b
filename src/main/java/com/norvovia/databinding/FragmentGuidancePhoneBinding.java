/*
 * Binds the guidance-phone layout, whose only bound view is its ConstraintLayout root. Inflation
 * feeds bind, which wraps the root without any child lookups.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norvovia.R;

public final class FragmentGuidancePhoneBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  public FragmentGuidancePhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuidancePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuidancePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_guidance_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuidancePhoneBinding bind(@NonNull View rootView) {
    // With no child lookups, a null root would otherwise only surface later, so it is rejected
    // here by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // container is the root cast to ConstraintLayout, the same object stored in rootView.
    ConstraintLayout container = (ConstraintLayout) rootView;

    return new FragmentGuidancePhoneBinding((ConstraintLayout) rootView, container);
  }
}
