/*
 * Wraps one inflated item with typed references to its root LinearLayout, a RoundedImageView
 * cover, an inner LinearLayout and a name TextView. The inflate overloads build the tree from
 * item_history_list_fragment and hand it to bind. bind looks up the three children in order and
 * returns the binding only when all are present; otherwise it throws naming the missing ID.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.norvovia.R;

public final class ItemHistoryListFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundedImageView coverIv;

  /**
   * Found by ID among the root's descendants, unlike rootView, so it is a separate view inside the
   * root.
   */
  @NonNull
  public final LinearLayout mainLl;

  @NonNull
  public final TextView nameTv;

  public ItemHistoryListFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView coverIv, @NonNull LinearLayout mainLl, @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.coverIv = coverIv;
    this.mainLl = mainLl;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so parent only lends layout params. The explicit addView below then
    // attaches the root once, and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_history_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryListFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so on a break it holds the ID of the view that was not
    // found; lookups after that one never run.
    missingId: {
      id = R.id.cover_iv;
      RoundedImageView coverIv = ViewBindings.findChildViewById(rootView, id);
      if (coverIv == null) {
        break missingId;
      }

      id = R.id.main_ll;
      LinearLayout mainLl = ViewBindings.findChildViewById(rootView, id);
      if (mainLl == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      return new ItemHistoryListFragmentBinding((LinearLayout) rootView, coverIv, mainLl, nameTv);
    }
    // getResourceName yields the package:type/entry form, so a missing main_ll is reported with an
    // id/main_ll entry after the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
