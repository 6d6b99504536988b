/*
 * Binds the views of the dialog_android_webview_perf layout to typed final fields. Each inflate
 * overload builds the view tree and passes its root to bind. bind looks up five children by id in
 * a fixed order and returns one holder. The first child that cannot be found stops binding with an
 * exception naming its id.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellevik.lib_base.databinding.DialogCustomLoadingBinding;
import com.norvovia.R;

public final class DialogAndroidWebviewPerfBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvExport;

  /**
   * Nested binding for the included loading layout; its inner views are reached through this
   * object rather than through fields of this class.
   */
  @NonNull
  public final DialogCustomLoadingBinding viewLoading;

  public DialogAndroidWebviewPerfBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout loadingView, @NonNull TextView tvClose, @NonNull TextView tvContent,
      @NonNull TextView tvExport, @NonNull DialogCustomLoadingBinding viewLoading) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.tvClose = tvClose;
    this.tvContent = tvContent;
    this.tvExport = tvExport;
    this.viewLoading = viewLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAndroidWebviewPerfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAndroidWebviewPerfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params; attaching happens through
    // addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_android_webview_perf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAndroidWebviewPerfBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.ViewIds.loadingView;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.ViewIds.tvClose;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.ViewIds.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.ViewIds.tvExport;
      TextView tvExport = ViewBindings.findChildViewById(rootView, id);
      if (tvExport == null) {
        break missingId;
      }

      id = R.ViewIds.viewLoading;
      View viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }
      // The include is first looked up as a plain View, so its absence is reported under the
      // viewLoading id; DialogCustomLoadingBinding.bind then builds the nested binding from that
      // view.
      DialogCustomLoadingBinding binding_viewLoading = DialogCustomLoadingBinding.bind(viewLoading);

      // The cast requires the layout's top element to be a FrameLayout; any other root type fails
      // here with a ClassCastException even when all children were found.
      return new DialogAndroidWebviewPerfBinding((FrameLayout) rootView, loadingView, tvClose,
          tvContent, tvExport, binding_viewLoading);
    }
    // Example: if loadingView and tvClose are found but tvContent is not, id still holds
    // R.ViewIds.tvContent here and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
