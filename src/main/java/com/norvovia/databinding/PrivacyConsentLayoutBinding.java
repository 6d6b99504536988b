/*
 * Binds privacy_consent_layout, a LinearLayout root with a CheckBox and two TextViews. inflate
 * creates the tree and passes it to bind. bind finds the three children in order and throws a
 * NullPointerException naming the first one missing. The references are final and are fixed at
 * construction.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvovia.R;

public final class PrivacyConsentLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The view with id cbVoiceLock must be a CheckBox or a subclass, or the typed assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final CheckBox cbVoiceLock;

  @NonNull
  public final TextView tvPrivacyProtocol;

  @NonNull
  public final TextView tvUserProtocol;

  public PrivacyConsentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbVoiceLock, @NonNull TextView tvPrivacyProtocol,
      @NonNull TextView tvUserProtocol) {
    this.rootView = rootView;
    this.cbVoiceLock = cbVoiceLock;
    this.tvPrivacyProtocol = tvPrivacyProtocol;
    this.tvUserProtocol = tvUserProtocol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyConsentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyConsentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only, and the view is attached below. attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.privacy_consent_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyConsentLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is cbVoiceLock, tvPrivacyProtocol, then tvUserProtocol. If the checkbox and
    // privacy text exist but tvUserProtocol does not, id holds R.id.tvUserProtocol when the
    // exception is built.
    missingId: {
      id = R.id.cbVoiceLock;
      CheckBox cbVoiceLock = ViewBindings.findChildViewById(rootView, id);
      if (cbVoiceLock == null) {
        break missingId;
      }

      id = R.id.tvPrivacyProtocol;
      TextView tvPrivacyProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyProtocol == null) {
        break missingId;
      }

      id = R.id.tvUserProtocol;
      TextView tvUserProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvUserProtocol == null) {
        break missingId;
      }

      // The root cast runs only after all three children are found, so a non-LinearLayout root
      // fails here with ClassCastException.
      return new PrivacyConsentLayoutBinding((LinearLayout) rootView, cbVoiceLock,
          tvPrivacyProtocol, tvUserProtocol);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
