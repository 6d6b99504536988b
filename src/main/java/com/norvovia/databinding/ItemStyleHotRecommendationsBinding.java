/*
 * Binds the item_style_hot_recommendations layout to typed view references. inflate builds the
 * view tree and hands it to bind, which looks up each required child by id and throws as soon as
 * one is absent. The result holds the root ConstraintLayout, an ImageFilterView cover and a
 * TextView, all final and set once in the constructor.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvovia.R;

public final class ItemStyleHotRecommendationsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView cover;

  /**
   * Holds the same object as rootView, because bind passes the one cast root view for both
   * arguments.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView nameTv;

  public ItemStyleHotRecommendationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView cover, @NonNull ConstraintLayout root, @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.cover = cover;
    this.root = root;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStyleHotRecommendationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStyleHotRecommendationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent without attaching
    // the view, and the view is then added below. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_style_hot_recommendations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStyleHotRecommendationsBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so after a break the error names the first missing view. For
    // example, if cover is found but name_tv is absent, id is left at R.id.name_tv.
    missingId: {
      id = R.id.cover;
      ImageFilterView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException before
      // name_tv is looked up.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      return new ItemStyleHotRecommendationsBinding((ConstraintLayout) rootView, cover, root, nameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
