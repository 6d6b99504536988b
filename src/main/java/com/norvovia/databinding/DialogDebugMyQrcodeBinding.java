/*
 * Binds the dialog_debug_my_qrcode layout, whose root is a ConstraintLayout, to final fields for
 * loadingView, logo, qrCodeContainer, the ImageFilterView qrcode and tvName. inflate creates the
 * tree and delegates to bind. bind resolves each child by id in field order and either returns a
 * fully populated instance or throws on the first absent id, so no field of a returned instance is
 * null.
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
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvovia.R;

public final class DialogDebugMyQrcodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final FrameLayout logo;

  @NonNull
  public final FrameLayout qrCodeContainer;

  @NonNull
  public final ImageFilterView qrcode;

  @NonNull
  public final TextView tvName;

  /**
   * The constructor does no checking of its own; bind passes it only views it has already found.
   */
  public DialogDebugMyQrcodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout loadingView, @NonNull FrameLayout logo,
      @NonNull FrameLayout qrCodeContainer, @NonNull ImageFilterView qrcode,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.logo = logo;
    this.qrCodeContainer = qrCodeContainer;
    this.qrcode = qrcode;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDebugMyQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must place getRoot() somewhere
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDebugMyQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_debug_my_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDebugMyQrcodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in the order of the fields; reordering them changes which id is reported when
      // several views are absent.
      id = R.ViewIds.loadingView;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.ViewIds.logo;
      FrameLayout logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.ViewIds.qrCodeContainer;
      FrameLayout qrCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeContainer == null) {
        break missingId;
      }

      id = R.ViewIds.qrcode;
      // The generic return of findChildViewById is cast to ImageFilterView at this assignment, so
      // an element with this id but a different class fails with a ClassCastException.
      ImageFilterView qrcode = ViewBindings.findChildViewById(rootView, id);
      if (qrcode == null) {
        break missingId;
      }

      id = R.ViewIds.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new DialogDebugMyQrcodeBinding((ConstraintLayout) rootView, loadingView, logo,
          qrCodeContainer, qrcode, tvName);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
