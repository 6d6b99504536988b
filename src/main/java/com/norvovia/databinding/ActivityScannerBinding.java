/*
 * Binds the activity_scanner layout, whose root is a RelativeLayout, to fields for the children
 * iv_return, ll_photo and scanner_view. bind looks these up in that order, stops at the first one
 * missing and reports its resource name in a NullPointerException. inflate only creates the view
 * tree and forwards its root.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mylhyl.zxing.scanner.ScannerView;
import com.norvovia.R;

/**
 * 扫码
 */
public final class ActivityScannerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivReturn;

  @NonNull
  public final LinearLayout llPhoto;

  /**
   * The field is typed as the library's ScannerView, so the generic lookup in bind returns it
   * without an explicit cast. A view of another type under scanner_view would fail at that
   * assignment.
   */
  @NonNull
  public final ScannerView scannerView;

  public ActivityScannerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivReturn,
      @NonNull LinearLayout llPhoto, @NonNull ScannerView scannerView) {
    this.rootView = rootView;
    this.ivReturn = ivReturn;
    this.llPhoto = llPhoto;
    this.scannerView = scannerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      id = R.ViewIds.scanner_view;
      ScannerView scannerView = ViewBindings.findChildViewById(rootView, id);
      if (scannerView == null) {
        break missingId;
      }

      // The root is cast only here, after all three children are found, so a missing child is
      // reported before a wrong root type would throw ClassCastException.
      return new ActivityScannerBinding((RelativeLayout) rootView, ivReturn, llPhoto, scannerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
