/*
 * Binds the dialog_h5_topic layout, rooted at a LinearLayout, to nine typed child fields. Several
 * of these use the Ansen shape widgets, and one is a RoundedImageView. The inflate overloads
 * produce the view tree and defer to bind, which checks nine ids one after another and constructs
 * the binding only when all are found. Field names do not always match the layout ids: cover_iv,
 * ll_top, tv_btn and tv_name become coverIv, llTop, tvBtn and tvName.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ansen.shape.AnsenLinearLayout;
import com.ansen.shape.AnsenRelativeLayout;
import com.ansen.shape.AnsenTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.norvovia.R;

public final class DialogH5TopicBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AnsenTextView agentInvitationBtn;

  @NonNull
  public final TextView agentInvitationContent;

  @NonNull
  public final TextView agentInvitationTitle;

  /**
   * Bound as a ConstraintLayout; the agentInvitation button, title and content fields are resolved
   * from rootView directly, not from inside this view.
   */
  @NonNull
  public final ConstraintLayout agentInvitationView;

  @NonNull
  public final RoundedImageView coverIv;

  @NonNull
  public final AnsenLinearLayout llBoards;

  @NonNull
  public final AnsenRelativeLayout llTop;

  @NonNull
  public final AnsenTextView tvBtn;

  @NonNull
  public final TextView tvName;

  public DialogH5TopicBinding(@NonNull LinearLayout rootView,
      @NonNull AnsenTextView agentInvitationBtn, @NonNull TextView agentInvitationContent,
      @NonNull TextView agentInvitationTitle, @NonNull ConstraintLayout agentInvitationView,
      @NonNull RoundedImageView coverIv, @NonNull AnsenLinearLayout llBoards,
      @NonNull AnsenRelativeLayout llTop, @NonNull AnsenTextView tvBtn, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.agentInvitationBtn = agentInvitationBtn;
    this.agentInvitationContent = agentInvitationContent;
    this.agentInvitationTitle = agentInvitationTitle;
    this.agentInvitationView = agentInvitationView;
    this.coverIv = coverIv;
    this.llBoards = llBoards;
    this.llTop = llTop;
    this.tvBtn = tvBtn;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Typed as LinearLayout rather than View, so callers get the concrete root without casting.
    return rootView;
  }

  @NonNull
  public static DialogH5TopicBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so layout width and height declared on the root element are
    // dropped and the caller must attach the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogH5TopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the root's layout params be resolved
    // against parent without adding the view twice; addView then attaches it once, if asked.
    View root = inflater.inflate(R.layout.dialog_h5_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogH5TopicBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.ViewIds.agentInvitationBtn;
      AnsenTextView agentInvitationBtn = ViewBindings.findChildViewById(rootView, id);
      if (agentInvitationBtn == null) {
        break missingId;
      }

      id = R.ViewIds.agentInvitationContent;
      TextView agentInvitationContent = ViewBindings.findChildViewById(rootView, id);
      if (agentInvitationContent == null) {
        break missingId;
      }

      id = R.ViewIds.agentInvitationTitle;
      TextView agentInvitationTitle = ViewBindings.findChildViewById(rootView, id);
      if (agentInvitationTitle == null) {
        break missingId;
      }

      id = R.ViewIds.agentInvitationView;
      ConstraintLayout agentInvitationView = ViewBindings.findChildViewById(rootView, id);
      if (agentInvitationView == null) {
        break missingId;
      }

      id = R.ViewIds.cover_iv;
      RoundedImageView coverIv = ViewBindings.findChildViewById(rootView, id);
      if (coverIv == null) {
        break missingId;
      }

      id = R.ViewIds.llBoards;
      AnsenLinearLayout llBoards = ViewBindings.findChildViewById(rootView, id);
      if (llBoards == null) {
        break missingId;
      }

      id = R.ViewIds.ll_top;
      AnsenRelativeLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.ViewIds.tv_btn;
      AnsenTextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.ViewIds.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout or a subclass of it; all
      // nine child references are passed in field order.
      return new DialogH5TopicBinding((LinearLayout) rootView, agentInvitationBtn,
          agentInvitationContent, agentInvitationTitle, agentInvitationView, coverIv, llBoards,
          llTop, tvBtn, tvName);
    }
    // Binding is all or nothing: reaching this line means no instance was created, and the
    // exception carries the resource name of the last id assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
