/*
 * Gives typed access to the media controller layout. Both inflate overloads build the view tree
 * from the layout resource, add it to a parent only if asked, and pass the root to bind. bind
 * looks up seven child views by ID and stores them with the root in final fields. Either a
 * complete binding is returned or a NullPointerException names the first ID not found, so every
 * field is non-null on any binding that exists.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvovia.R;

public final class ViewMediaControllerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView btnFullscreen;

  @NonNull
  public final TextView btnPlayPause;

  @NonNull
  public final FrameLayout controllerBg;

  @NonNull
  public final LinearLayout controllerLayout;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvTotalTime;

  public ViewMediaControllerBinding(@NonNull FrameLayout rootView, @NonNull TextView btnFullscreen,
      @NonNull TextView btnPlayPause, @NonNull FrameLayout controllerBg,
      @NonNull LinearLayout controllerLayout, @NonNull SeekBar seekBar,
      @NonNull TextView tvCurrentTime, @NonNull TextView tvTotalTime) {
    this.rootView = rootView;
    this.btnFullscreen = btnFullscreen;
    this.btnPlayPause = btnPlayPause;
    this.controllerBg = controllerBg;
    this.controllerLayout = controllerLayout;
    this.seekBar = seekBar;
    this.tvCurrentTime = tvCurrentTime;
    this.tvTotalTime = tvTotalTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMediaControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMediaControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root, which bind needs; the parent
    // only supplies layout params here, and attaching happens separately below.
    View root = inflater.inflate(R.layout.view_media_controller, parent, false);
    // A true attachToParent needs a non-null parent; the one-argument overload passes null with
    // false, so it never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMediaControllerBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the view that
    // was absent. Success returns from inside the block and never reaches the throw.
    missingId: {
      id = R.id.btn_fullscreen;
      TextView btnFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (btnFullscreen == null) {
        break missingId;
      }

      id = R.id.btn_play_pause;
      TextView btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.controller_bg;
      FrameLayout controllerBg = ViewBindings.findChildViewById(rootView, id);
      if (controllerBg == null) {
        break missingId;
      }

      id = R.id.controller_layout;
      LinearLayout controllerLayout = ViewBindings.findChildViewById(rootView, id);
      if (controllerLayout == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      // The root itself is cast to FrameLayout, so a root of any other type makes bind throw
      // ClassCastException even when all seven children are found.
      return new ViewMediaControllerBinding((FrameLayout) rootView, btnFullscreen, btnPlayPause,
          controllerBg, controllerLayout, seekBar, tvCurrentTime, tvTotalTime);
    }
    // getResourceName turns the numeric ID into its package:type/name form, such as one ending in
    // id/seek_bar when the seek bar is the first view missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
