/*
 * Binds the base_permission_description_popup layout, whose FrameLayout root must contain a
 * TextView with id tv_permission_description_message, exposed as message. Both inflate overloads
 * produce the root view and pass it to bind. bind returns a binding only when that lookup succeeds
 * and otherwise throws NullPointerException naming the missing id.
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

public final class BasePermissionDescriptionPopupBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView message;

  public BasePermissionDescriptionPopupBinding(@NonNull FrameLayout root,
      @NonNull TextView message) {
    this.root = root;
    this.message = message;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static BasePermissionDescriptionPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasePermissionDescriptionPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the call returns the popup's own root, which
    // is the view bind expects.
    View root = inflater.inflate(R.layout.base_permission_description_popup, parent, false);
    if (attachToParent) {
      // Attaching here needs a non-null parent; the one-argument inflate always passes null with
      // false, so it never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasePermissionDescriptionPopupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_permission_description_message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // rootView itself becomes root, so callers must pass the layout's outermost view, not the
      // message view or a wrapper.
      return new BasePermissionDescriptionPopupBinding((FrameLayout) rootView, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout lacking the message view produces a message ending in that id's full
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
