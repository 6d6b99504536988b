/*
 * Binds a camera layout: a FrameLayout root with a CameraX PreviewView, a ViewfinderView from the
 * com.king library, three ImageViews and a LinearLayout. inflate builds the tree and passes it to
 * bind, which resolves the six children in order and throws naming the first missing one. getRoot
 * returns the FrameLayout.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.king.view.viewfinderview.ViewfinderView;
import com.norvovia.R;

public final class ActivityWechatQrcodeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivFlashlight;

  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final ImageView ivReturn;

  @NonNull
  public final LinearLayout llPhoto;

  /**
   * Found like any other child. findChildViewById returns the generic type inferred from the
   * receiving local, so a view of another class under this ID fails with ClassCastException at the
   * assignment.
   */
  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final ViewfinderView viewfinderView;

  public ActivityWechatQrcodeBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivFlashlight, @NonNull ImageView ivResult, @NonNull ImageView ivReturn,
      @NonNull LinearLayout llPhoto, @NonNull PreviewView previewView,
      @NonNull ViewfinderView viewfinderView) {
    this.rootView = rootView;
    this.ivFlashlight = ivFlashlight;
    this.ivResult = ivResult;
    this.ivReturn = ivReturn;
    this.llPhoto = llPhoto;
    this.previewView = previewView;
    this.viewfinderView = viewfinderView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWechatQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWechatQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wechat_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWechatQrcodeBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.ViewIds.ivFlashlight;
      ImageView ivFlashlight = ViewBindings.findChildViewById(rootView, id);
      if (ivFlashlight == null) {
        break missingId;
      }

      id = R.ViewIds.ivResult;
      ImageView ivResult = ViewBindings.findChildViewById(rootView, id);
      if (ivResult == null) {
        break missingId;
      }

      // Resource names switch to underscore form here and for ll_photo, unlike the camel-case IDs
      // around them; the field names stay camel case either way.
      id = R.ViewIds.iv_return;
      ImageView ivReturn = ViewBindings.findChildViewById(rootView, id);
      if (ivReturn == null) {
        break missingId;
      }

      id = R.ViewIds.ll_photo;
      LinearLayout llPhoto = ViewBindings.findChildViewById(rootView, id);
      if (llPhoto == null) {
        break missingId;
      }

      id = R.ViewIds.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.ViewIds.viewfinderView;
      ViewfinderView viewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (viewfinderView == null) {
        break missingId;
      }

      // All six lookups must succeed before anything is constructed, so bind never returns a
      // partially filled binding.
      return new ActivityWechatQrcodeBinding((FrameLayout) rootView, ivFlashlight, ivResult,
          ivReturn, llPhoto, previewView, viewfinderView);
    }
    // The id here comes from the last assignment before the break. For example, a missing ivReturn
    // reports the name of R.ViewIds.iv_return, and previewView and viewfinderView are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
