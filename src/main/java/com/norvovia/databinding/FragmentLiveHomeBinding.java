/*
 * Wraps the fragment_live_home layout, a ConstraintLayout root with one required FrameLayout
 * child, frame_container. bind finds that child first, then casts the root and builds the binding
 * with that root in both root and rootAlias.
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

/**
 * A view Binding object class for the layout: fragment_live_home.xml.
 */
public final class FragmentLiveHomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout rootAlias;

  @NonNull
  public final FrameLayout frameContainer;

  /**
   * Parameter order differs from the field order: the FrameLayout comes second and rootAlias last,
   * so positional calls must follow this signature.
   */
  public FragmentLiveHomeBinding(@NonNull ConstraintLayout root,
      @NonNull FrameLayout frameContainer, @NonNull ConstraintLayout rootAlias) {
    this.root = root;
    this.rootAlias = rootAlias;
    this.frameContainer = frameContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentLiveHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_live_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveHomeBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // frame_container is the only required child; without it bind throws a NullPointerException
      // naming that ID.
      id = R.ViewIds.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      // The cast follows the lookup, so a missing frame_container is reported before a wrong root
      // type can raise ClassCastException.
      ConstraintLayout rootAlias = (ConstraintLayout) rootView;

      // rootAlias goes in as both root and rootAlias, so the two fields refer to the same view.
      return new FragmentLiveHomeBinding(rootAlias, frameContainer, rootAlias);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
