/*
 * View binding for the fragment_privacy_policy layout. inflate inflates the layout, optionally
 * attaches it to the parent, and wraps the root. The private constructor resolves each child view
 * by id once into final fields.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.norvovia.R;

public final class FragmentPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView logoutText;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView finishButton;

  @NonNull
  public final ImageView refreshButton;

  @NonNull
  public final TextView tvUrl;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout ll;

  /**
   * Each of the seven child fields is looked up by id in the root, so the layout is expected to
   * contain every one of those ids.
   */
  private FragmentPrivacyPolicyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.logoutText = rootView.findViewById(R.id.tv_logout);
    this.titleView = rootView.findViewById(R.id.tv_title);
    this.finishButton = rootView.findViewById(R.id.btn_finish);
    this.refreshButton = rootView.findViewById(R.id.btn_refresh);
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
  public static FragmentPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the returned view is the layout root, not the parent.
    View root = inflater.inflate(R.layout.fragment_privacy_policy, parent, false);
    if (attachToParent) {
      // Passing true requires a non-null parent.
      parent.addView(root);
    }
    // The cast requires a LinearLayout root element.
    return new FragmentPrivacyPolicyBinding((LinearLayout) root);
  }
}
