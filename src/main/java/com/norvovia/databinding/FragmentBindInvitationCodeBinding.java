/*
 * Wraps the invitation-code screen layout in an object that holds typed references to its views.
 * Either inflate overload builds the view tree from the layout resource and passes it to bind.
 * bind can also be called on a root that is already inflated. bind finds each required child by ID
 * and hands the views to the constructor, so callers read the fields instead of looking views up
 * themselves.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ansen.shape.AnsenTextView;
import com.norvovia.R;

public final class FragmentBindInvitationCodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText codeEt;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout llEd;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final AnsenTextView tvLogin;

  @NonNull
  public final AnsenTextView tvOtherLogin;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  /**
   * bind passes the root as both rootView and container, so those two fields are one object.
   */
  public FragmentBindInvitationCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText codeEt, @NonNull ConstraintLayout container, @NonNull LinearLayout llEd,
      @NonNull TextView tvDesc, @NonNull AnsenTextView tvLogin,
      @NonNull AnsenTextView tvOtherLogin, @NonNull TextView tvTips, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.codeEt = codeEt;
    this.container = container;
    this.llEd = llEd;
    this.tvDesc = tvDesc;
    this.tvLogin = tvLogin;
    this.tvOtherLogin = tvOtherLogin;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBindInvitationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBindInvitationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Passing
    // false keeps the root unattached, so inflate returns the layout root rather than the parent,
    // and bind gets the right view.
    View root = inflater.inflate(R.layout.fragment_bind_invitation_code, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBindInvitationCodeBinding bind(@NonNull View rootView) {
    int id;
    // Each of the seven lookups sets id before searching. A break out of this labeled block
    // therefore leaves id holding the first missing view in lookup order.
    missingId: {
      id = R.ViewIds.code_et;
      EditText codeEt = ViewBindings.findChildViewById(rootView, id);
      if (codeEt == null) {
        break missingId;
      }

      // The container is the root itself cast to ConstraintLayout, not a child lookup, so a root
      // of any other type fails here with ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.ViewIds.llEd;
      LinearLayout llEd = ViewBindings.findChildViewById(rootView, id);
      if (llEd == null) {
        break missingId;
      }

      id = R.ViewIds.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.ViewIds.tvLogin;
      AnsenTextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.ViewIds.tvOtherLogin;
      AnsenTextView tvOtherLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherLogin == null) {
        break missingId;
      }

      id = R.ViewIds.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.ViewIds.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentBindInvitationCodeBinding((ConstraintLayout) rootView, codeEt, container,
          llEd, tvDesc, tvLogin, tvOtherLogin, tvTips, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
