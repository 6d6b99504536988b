/*
 * Binds popup_filter_list to typed references. The layout has a LinearLayout root, a
 * MaxHeightConstraintLayout content area, top and bottom LinearLayouts, an AnsenLinearLayout, a
 * RecyclerView, two TextViews and a plain View. inflate builds the tree and bind looks up the
 * eight children in declaration order. The first child not found stops the lookups and leads to a
 * NullPointerException naming its id. No reference changes after construction.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ansen.shape.AnsenLinearLayout;
import com.norvovia.R;
import com.norvovia.widget.MaxHeightConstraintLayout;

public final class PopupFilterListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaxHeightConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout llBottomButtons;

  @NonNull
  public final AnsenLinearLayout llTips;

  @NonNull
  public final LinearLayout llTopContent;

  @NonNull
  public final RecyclerView rvFilterOptions;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvReset;

  /**
   * Typed as a plain View, so a widget of any type carrying the vMask id satisfies the lookup.
   */
  @NonNull
  public final View vMask;

  public PopupFilterListBinding(@NonNull LinearLayout rootView,
      @NonNull MaxHeightConstraintLayout contentLayout, @NonNull LinearLayout llBottomButtons,
      @NonNull AnsenLinearLayout llTips, @NonNull LinearLayout llTopContent,
      @NonNull RecyclerView rvFilterOptions, @NonNull TextView tvConfirm, @NonNull TextView tvReset,
      @NonNull View vMask) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.llBottomButtons = llBottomButtons;
    this.llTips = llTips;
    this.llTopContent = llTopContent;
    this.rvFilterOptions = rvFilterOptions;
    this.tvConfirm = tvConfirm;
    this.tvReset = tvReset;
    this.vMask = vMask;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupFilterListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupFilterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params and does not attach the view. Attachment
    // happens next, and only with a non-null parent.
    View root = inflater.inflate(R.layout.popup_filter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupFilterListBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the child currently being sought. For example, if rvFilterOptions is absent, the
    // break leaves id at R.id.rvFilterOptions, and the lookups for tvConfirm, tvReset and vMask
    // never run.
    missingId: {
      id = R.id.contentLayout;
      MaxHeightConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.llBottomButtons;
      LinearLayout llBottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (llBottomButtons == null) {
        break missingId;
      }

      id = R.id.ll_tips;
      AnsenLinearLayout llTips = ViewBindings.findChildViewById(rootView, id);
      if (llTips == null) {
        break missingId;
      }

      id = R.id.llTopContent;
      LinearLayout llTopContent = ViewBindings.findChildViewById(rootView, id);
      if (llTopContent == null) {
        break missingId;
      }

      id = R.id.rvFilterOptions;
      RecyclerView rvFilterOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvFilterOptions == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvReset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.vMask;
      View vMask = ViewBindings.findChildViewById(rootView, id);
      if (vMask == null) {
        break missingId;
      }

      // The root view is cast to LinearLayout only here, after all eight children are found. A
      // missing child is therefore reported before any ClassCastException from a root of the wrong
      // type.
      return new PopupFilterListBinding((LinearLayout) rootView, contentLayout, llBottomButtons,
          llTips, llTopContent, rvFilterOptions, tvConfirm, tvReset, vMask);
    }
    // The full resource name of the failed id goes into the exception text, so the log shows which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
