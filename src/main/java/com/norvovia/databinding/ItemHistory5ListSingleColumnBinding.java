/*
 * Binds item_history5_list_single_column, whose ConstraintLayout root is exposed both as rootView
 * and as layoutContent, together with an ImageFilterView and a TextView. bind looks up the two
 * children by id and returns the binding when both exist. Otherwise it throws a
 * NullPointerException that names the first one missing.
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

public final class ItemHistory5ListSingleColumnBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView cover;

  /**
   * The same object as rootView; bind assigns it from the root rather than looking it up by id.
   */
  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final TextView nameTv;

  public ItemHistory5ListSingleColumnBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView cover, @NonNull ConstraintLayout layoutContent,
      @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.cover = cover;
    this.layoutContent = layoutContent;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistory5ListSingleColumnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistory5ListSingleColumnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_history5_list_single_column, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistory5ListSingleColumnBinding bind(@NonNull View rootView) {
    // id keeps the id of the lookup being tried, so the shared error path after the block can name
    // it.
    int id;
    missingId: {
      id = R.ViewIds.cover;
      ImageFilterView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      // Taken from the root with no lookup, so it can never cause a break; a root of another type
      // throws ClassCastException here, after cover was found.
      ConstraintLayout layoutContent = (ConstraintLayout) rootView;

      id = R.ViewIds.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      return new ItemHistory5ListSingleColumnBinding((ConstraintLayout) rootView, cover,
          layoutContent, nameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
