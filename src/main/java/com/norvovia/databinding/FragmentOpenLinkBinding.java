/*
 * View binding for the fragment_open_link layout. inflate inflates the layout, optionally attaches
 * it to the parent, and wraps the root. The private constructor then looks up each child view by
 * id once, so callers reach the views through final fields instead of repeated lookups.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.norvovia.R;

public final class FragmentOpenLinkBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView qrcodeButton;

  @NonNull
  public final ImageView setButton;

  @NonNull
  public final ImageView settingButton;

  @NonNull
  public final ImageView finishButton;

  @NonNull
  public final TextView tvUrl;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout ll;

  /**
   * Each field is resolved by id inside the inflated root, so the layout is expected to hold all
   * ten ids.
   */
  private FragmentOpenLinkBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.rlTop = rootView.findViewById(R.id.rl_top);
    this.backButton = rootView.findViewById(R.id.btn_back);
    this.titleView = rootView.findViewById(R.id.tv_title);
    this.qrcodeButton = rootView.findViewById(R.id.btn_qrcode);
    this.setButton = rootView.findViewById(R.id.btn_set);
    this.settingButton = rootView.findViewById(R.id.btn_setting);
    this.finishButton = rootView.findViewById(R.id.btn_finish);
    this.tvUrl = rootView.findViewById(R.id.tv_url);
    this.refreshLayout = rootView.findViewById(R.id.refreshLayout);
    this.ll = rootView.findViewById(R.id.ll);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOpenLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, which the cast below needs. The
    // parent is still used for layout params.
    View root = inflater.inflate(R.layout.fragment_open_link, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent has to be non-null, since it is dereferenced here.
      parent.addView(root);
    }
    // The layout's root element has to be a LinearLayout, or this cast throws.
    return new FragmentOpenLinkBinding((LinearLayout) root);
  }
}
