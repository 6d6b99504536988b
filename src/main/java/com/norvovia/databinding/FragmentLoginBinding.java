/*
 * Binds the fragment_login layout, a RelativeLayout root with eleven required child views, into a
 * holder of final fields. inflate builds the tree and passes it to bind. bind resolves each id in
 * turn, throws if one is absent, and only then calls the constructor, which just stores the
 * references. Several fields are named differently from their ids, so renaming an id in the layout
 * also means editing the matching lookup in bind.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvovia.R;
import com.norvovia.R.ViewIds;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Bound from id cbVoiceLock.
   */
  @NonNull
  public final CheckBox voiceLockCheckBox;

  @NonNull
  public final EditText codeEdit;

  @NonNull
  public final TextView getCodeText;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout codeLayout;

  @NonNull
  public final LinearLayout wxLayout;

  @NonNull
  public final EditText phoneEdit;

  @NonNull
  public final TextView btnText;

  @NonNull
  public final TextView privacyProtocolText;

  @NonNull
  public final TextView userProtocolText;

  /**
   * Bound from id tv_wx and typed as ImageView. That id must name an image view in the layout, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final ImageView wxImage;

  /**
   * Nothing is checked here. Only bind guarantees that the arguments are non-null and of the
   * declared types.
   */
  public FragmentLoginBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox voiceLockCheckBox,
      @NonNull EditText codeEdit, @NonNull TextView getCodeText, @NonNull ImageView ivBack,
      @NonNull LinearLayout codeLayout, @NonNull LinearLayout wxLayout, @NonNull EditText phoneEdit,
      @NonNull TextView btnText, @NonNull TextView privacyProtocolText,
      @NonNull TextView userProtocolText, @NonNull ImageView wxImage) {
    this.rootView = rootView;
    this.voiceLockCheckBox = voiceLockCheckBox;
    this.codeEdit = codeEdit;
    this.getCodeText = getCodeText;
    this.ivBack = ivBack;
    this.codeLayout = codeLayout;
    this.wxLayout = wxLayout;
    this.phoneEdit = phoneEdit;
    this.btnText = btnText;
    this.privacyProtocolText = privacyProtocolText;
    this.userProtocolText = userProtocolText;
    this.wxImage = wxImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes have nothing to build LayoutParams
   * from.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can build LayoutParams for the root. attachToRoot false
    // defers the add to the next step.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    // A true flag with a null parent fails here, because addView is called on parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind checks ids in the order written below and reports only the first absent one. For example,
   * if phone_et and tv_btn are both missing, the message names phone_et.
   */
  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Every path inside the block either breaks or returns. The lines after it run only on a
    // failed lookup.
    missingId: {
      id = ViewIds.cbVoiceLock;
      // The search covers views below rootView. A view of another type under this id throws
      // ClassCastException at the assignment.
      CheckBox voiceLockCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (voiceLockCheckBox == null) {
        break missingId;
      }

      id = ViewIds.code_et;
      EditText codeEdit = ViewBindings.findChildViewById(rootView, id);
      if (codeEdit == null) {
        break missingId;
      }

      id = ViewIds.getcode_tv;
      TextView getCodeText = ViewBindings.findChildViewById(rootView, id);
      if (getCodeText == null) {
        break missingId;
      }

      id = ViewIds.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ViewIds.ll_code;
      LinearLayout codeLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeLayout == null) {
        break missingId;
      }

      id = ViewIds.ll_wx;
      LinearLayout wxLayout = ViewBindings.findChildViewById(rootView, id);
      if (wxLayout == null) {
        break missingId;
      }

      id = ViewIds.phone_et;
      EditText phoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = ViewIds.tv_btn;
      TextView btnText = ViewBindings.findChildViewById(rootView, id);
      if (btnText == null) {
        break missingId;
      }

      id = ViewIds.tvPrivacyProtocol;
      TextView privacyProtocolText = ViewBindings.findChildViewById(rootView, id);
      if (privacyProtocolText == null) {
        break missingId;
      }

      id = ViewIds.tvUserProtocol;
      TextView userProtocolText = ViewBindings.findChildViewById(rootView, id);
      if (userProtocolText == null) {
        break missingId;
      }

      id = ViewIds.tv_wx;
      ImageView wxImage = ViewBindings.findChildViewById(rootView, id);
      if (wxImage == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws after all lookups have passed.
      return new FragmentLoginBinding((RelativeLayout) rootView, voiceLockCheckBox, codeEdit,
          getCodeText, ivBack, codeLayout, wxLayout, phoneEdit, btnText, privacyProtocolText,
          userProtocolText, wxImage);
    }
    // id is the last id tried, which is the missing one. Its resource name is put into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
