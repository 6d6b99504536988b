/*
 * Binds the view_filing_number_info layout: a FrameLayout root containing a TextView with id
 * tvFilingNumber, exposed as filingNumber. inflate creates the root view and passes it to bind.
 * bind either returns the binding or throws NullPointerException naming the missing id, so a
 * returned binding always has both fields set.
 */
package com.vellevik.lib_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellevik.lib_base.R;

public final class ViewFilingNumberInfoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView filingNumber;

  public ViewFilingNumberInfoBinding(@NonNull FrameLayout root, @NonNull TextView filingNumber) {
    this.root = root;
    this.filingNumber = filingNumber;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewFilingNumberInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFilingNumberInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated root instead of parent; attaching
    // happens on the next lines.
    View root = inflater.inflate(R.layout.view_filing_number_info, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFilingNumberInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tvFilingNumber;
      // The lookup runs under rootView, so bind must receive this layout's root rather than a
      // child or an outer container.
      TextView filingNumber = ViewBindings.findChildViewById(rootView, id);
      if (filingNumber == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException.
      return new ViewFilingNumberInfoBinding((FrameLayout) rootView, filingNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
