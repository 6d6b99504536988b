/*
 * Binds the dialog_protocol layout, whose root is an AnsenLinearLayout, to a CheckBox, tvAgree,
 * tvCancel and three TextViews. inflate produces the tree and passes it to bind. bind resolves six
 * ids in turn and builds the binding only if every one is found; otherwise it throws with the name
 * of the first missing id.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ansen.shape.AnsenLinearLayout;
import com.ansen.shape.AnsenTextView;
import com.norvovia.R;

public final class DialogProtocolBinding implements ViewBinding {
  @NonNull
  public final AnsenLinearLayout rootView;

  /**
   * Looked up under the id mCheckBox, so searching the layout for checkBox will not find it.
   */
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final AnsenTextView tvAgree;

  @NonNull
  public final AnsenTextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvProtocol;

  @NonNull
  public final TextView tvWelcome;

  public DialogProtocolBinding(@NonNull AnsenLinearLayout rootView, @NonNull CheckBox checkBox,
      @NonNull AnsenTextView tvAgree, @NonNull AnsenTextView tvCancel, @NonNull TextView tvContent,
      @NonNull TextView tvProtocol, @NonNull TextView tvWelcome) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.tvAgree = tvAgree;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvProtocol = tvProtocol;
    this.tvWelcome = tvWelcome;
  }

  @Override
  @NonNull
  public AnsenLinearLayout getRoot() {
    // Returns the root as an AnsenLinearLayout, so callers keep its concrete type rather than a
    // plain View.
    return rootView;
  }

  @NonNull
  public static DialogProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for layout params only; addView below is the single point where the
    // root joins parent.
    View root = inflater.inflate(R.layout.dialog_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProtocolBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each step sets id before its lookup; if this first lookup fails, the thrown message names
      // mCheckBox.
      id = R.ViewIds.mCheckBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.ViewIds.tvAgree;
      AnsenTextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.ViewIds.tvCancel;
      AnsenTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.ViewIds.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.ViewIds.tvProtocol;
      TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      id = R.ViewIds.tv_welcome;
      TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      // Casting to AnsenLinearLayout means the root element must be of that class; a plain
      // LinearLayout root would fail here even if all six children exist.
      return new DialogProtocolBinding((AnsenLinearLayout) rootView, checkBox, tvAgree, tvCancel,
          tvContent, tvProtocol, tvWelcome);
    }
    // Uses the root's Resources to turn the int id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
