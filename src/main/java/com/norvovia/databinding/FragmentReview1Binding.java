/*
 * View binding for the fragment_review1 layout. It exposes only the root view and has no child
 * fields.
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

public final class FragmentReview1Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  private FragmentReview1Binding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReview1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout's own root. Attaching is then done by
    // hand when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_review1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The layout root must be a FrameLayout for this cast.
    return new FragmentReview1Binding((FrameLayout) root);
  }
}
