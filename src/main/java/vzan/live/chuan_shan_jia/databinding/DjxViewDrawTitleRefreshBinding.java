/*
 * Binds the djx_view_draw_title_refresh layout, which is a RelativeLayout containing a content
 * TextView and a loading animation view. The inflate overloads create the layout and pass its root
 * to bind. bind resolves both children by id and throws a NullPointerException naming whichever is
 * missing.
 */
package vzan.live.chuan_shan_jia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.sdk.djx.core.business.view.loading.DJXDoubleColorBallAnimationView;

import vzan.live.chuan_shan_jia.R;

public final class DjxViewDrawTitleRefreshBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so a layout with a different root element fails with a
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final DJXDoubleColorBallAnimationView loading;

  public DjxViewDrawTitleRefreshBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView content, @NonNull DJXDoubleColorBallAnimationView loading) {
    this.rootView = rootView;
    this.content = content;
    this.loading = loading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DjxViewDrawTitleRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, adding getRoot() to a hierarchy is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DjxViewDrawTitleRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the root afterwards, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.djx_view_draw_title_refresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DjxViewDrawTitleRefreshBinding bind(@NonNull View rootView) {
    int id;
    // Content is looked up before loading, so if both are missing, the message names the content
    // id.
    missingId: {
      id = R.id.djx_draw_title_refresh_content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.djx_draw_title_refresh_loading;
      DJXDoubleColorBallAnimationView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      return new DjxViewDrawTitleRefreshBinding((RelativeLayout) rootView, content, loading);
    }
    // Produces the full resource name of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
