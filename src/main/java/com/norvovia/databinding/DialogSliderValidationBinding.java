/*
 * Binds the dialog_slider_validation layout, a ConstraintLayout root holding loadingView, tvText
 * and a WebView, to final fields. inflate builds the tree and calls bind, which resolves the three
 * children in order. On the first child that is missing, bind throws an exception naming its id.
 * The binding only holds references and does not configure the WebView.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvovia.R;

public final class DialogSliderValidationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final TextView tvText;

  /**
   * Bound by id like any other child; loading content and settings are left to the code holding
   * this binding.
   */
  @NonNull
  public final WebView webView;

  public DialogSliderValidationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout loadingView, @NonNull TextView tvText, @NonNull WebView webView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.tvText = tvText;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSliderValidationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSliderValidationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater never attaches; the explicit addView decides, and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_slider_validation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSliderValidationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.ViewIds.loadingView;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.ViewIds.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.ViewIds.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a ConstraintLayout; the three found children
      // are passed in field order.
      return new DialogSliderValidationBinding((ConstraintLayout) rootView, loadingView, tvText,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
