/*
 * Binds the item_filter_option layout, whose root FrameLayout is exposed twice, as rootView and as
 * container, along with one required TextView. bind needs only one lookup, so it checks the result
 * inline instead of using a labeled block, and throws a NullPointerException with the resource
 * name when the TextView is missing.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvovia.R;

public final class ItemFilterOptionBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Refers to the same object as rootView; bind sets both from the one root view.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView tvOptionName;

  public ItemFilterOptionBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull TextView tvOptionName) {
    this.rootView = rootView;
    this.container = container;
    this.tvOptionName = tvOptionName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_filter_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterOptionBinding bind(@NonNull View rootView) {
    // The root layout doubles as the container view.
    FrameLayout container = (FrameLayout) rootView;

    int id;
    id = R.ViewIds.tvOptionName;
    TextView tvOptionName = ViewBindings.findChildViewById(rootView, id);
    if (tvOptionName == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast a second time here; a root that is not a FrameLayout has already failed
    // with ClassCastException at the container cast above.
    return new ItemFilterOptionBinding((FrameLayout) rootView, container, tvOptionName);
  }
}
