/*
 * Gives typed access to the activity_manage_setings layout: a ConstraintLayout root that is also
 * published as rootContainer, and one FrameLayout child found under frame_container. inflate
 * builds the tree detached, adds it to the parent only when asked, then hands the root to bind.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvovia.R;

public final class ActivityManageSetingsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ConstraintLayout rootContainer;

  public ActivityManageSetingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameContainer, @NonNull ConstraintLayout rootContainer) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManageSetingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManageSetingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's root rather than the parent,
    // which is what bind expects to cast and search.
    View root = inflater.inflate(R.layout.activity_manage_setings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManageSetingsBinding bind(@NonNull View rootView) {
    int id;
    // Only frame_container is looked up. If it is absent, the break skips construction and the id
    // is turned into its resource name for the exception.
    missingId: {
      id = R.ViewIds.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      // This needs no lookup because it is the root cast, so rootContainer and rootView are the
      // same object.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      return new ActivityManageSetingsBinding((ConstraintLayout) rootView, frameContainer,
          rootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
