/*
 * Binds the empty_channal_view layout: an ImageView and a TextView under a LinearLayout root that
 * also serves as rootLayout. bind looks up empty_iv and then tips_tv, casting the root between
 * them. It throws a NullPointerException naming the first child it cannot find.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvovia.R;

public final class EmptyChannalViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView emptyIcon;

  /**
   * Same object as rootView, filled from the root cast rather than found by id.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView tipsText;

  public EmptyChannalViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView emptyIcon,
      @NonNull LinearLayout rootLayout, @NonNull TextView tipsText) {
    this.rootView = rootView;
    this.emptyIcon = emptyIcon;
    this.rootLayout = rootLayout;
    this.tipsText = tipsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyChannalViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyChannalViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so bind gets the layout root; parent only shapes the root's
    // LayoutParams.
    View root = inflater.inflate(R.layout.empty_channal_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyChannalViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still set.
    int id;
    missingId: {
      id = R.ViewIds.empty_iv;
      ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, only after empty_iv was
      // found and before tips_tv is searched.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.ViewIds.tips_tv;
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      return new EmptyChannalViewBinding((LinearLayout) rootView, emptyIcon, rootLayout, tipsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
