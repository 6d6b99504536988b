/*
 * Wraps the fragment_home_list layout, a LinearLayout root holding a RecyclerView and a
 * SwipeRefreshLayout. Both inflate methods end in bind. It casts the root, then finds
 * recycler_view and swipe_layout in that order before building the binding. The root is exposed
 * twice, through root and rootAlias, and bind puts the same object in both.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvovia.R;

/**
 * A view Binding object class for the layout: fragment_home_list.xml.
 */
public final class FragmentHomeListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * Same LinearLayout as root; bind passes the one rootView to both parameters.
   */
  @NonNull
  public final LinearLayout rootAlias;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  public FragmentHomeListBinding(@NonNull LinearLayout root, @NonNull LinearLayout rootAlias,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeLayout) {
    this.root = root;
    this.rootAlias = rootAlias;
    this.recyclerView = recyclerView;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentHomeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type throws ClassCastException
      // even when both children exist, and no missing ID is reported in that case.
      LinearLayout rootAlias = (LinearLayout) rootView;

      id = R.ViewIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Checked after recycler_view, so a layout missing both reports recycler_view.
      id = R.ViewIds.swipe_layout;
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      return new FragmentHomeListBinding((LinearLayout) rootView, rootAlias, recyclerView,
          swipeLayout);
    }
    // Only reached with id set to recycler_view or swipe_layout, because the cast above never
    // breaks out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
