/*
 * Gives typed access to the shop live quick-switch layout, whose root is a LinearLayout. inflate
 * builds the tree from the layout resource, optionally adds it to a parent, and passes the root to
 * bind. bind resolves four children by ID in a fixed order and stops at the first one it cannot
 * find. The container field is not looked up: it is the root itself, so container and rootView
 * point to the same view.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvovia.R;

public final class ViewShopLiveQuickSwitchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout liveSwitchContent;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView liveSwitchRecyclerView;

  @NonNull
  public final TextView tvToggleLiveSwitch;

  @NonNull
  public final TextView tvViewAllLiveRooms;

  public ViewShopLiveQuickSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout liveSwitchContent, @NonNull LinearLayout container,
      @NonNull RecyclerView liveSwitchRecyclerView, @NonNull TextView tvToggleLiveSwitch,
      @NonNull TextView tvViewAllLiveRooms) {
    this.rootView = rootView;
    this.liveSwitchContent = liveSwitchContent;
    this.container = container;
    this.liveSwitchRecyclerView = liveSwitchRecyclerView;
    this.tvToggleLiveSwitch = tvToggleLiveSwitch;
    this.tvViewAllLiveRooms = tvViewAllLiveRooms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShopLiveQuickSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShopLiveQuickSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root rather than the parent; any attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.view_shop_live_quick_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShopLiveQuickSwitchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.liveSwitchContent;
      FrameLayout liveSwitchContent = ViewBindings.findChildViewById(rootView, id);
      if (liveSwitchContent == null) {
        break missingId;
      }

      // Container is the root cast, not a found child, so it cannot be missing and needs neither
      // an id update nor a null check; a root that is not a LinearLayout throws ClassCastException
      // here.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.liveSwitchRecyclerView;
      RecyclerView liveSwitchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (liveSwitchRecyclerView == null) {
        break missingId;
      }

      id = R.id.tvToggleLiveSwitch;
      TextView tvToggleLiveSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvToggleLiveSwitch == null) {
        break missingId;
      }

      id = R.id.tvViewAllLiveRooms;
      TextView tvViewAllLiveRooms = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAllLiveRooms == null) {
        break missingId;
      }

      // The same root goes in as both rootView and container.
      return new ViewShopLiveQuickSwitchBinding((LinearLayout) rootView, liveSwitchContent,
          container, liveSwitchRecyclerView, tvToggleLiveSwitch, tvViewAllLiveRooms);
    }
    // Reached only through a break, with id still holding the last ID tried, so the message names
    // exactly the view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
