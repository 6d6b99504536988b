/*
 * Binds the djx_view_draw_title_bar layout, whose close icon, live-entry icon, loading animation,
 * sliding tabs, and two containers are added straight into a caller-supplied parent. inflate
 * attaches the layout's children to parent and then binds parent, so parent becomes rootView. bind
 * requires all six ids to be present and otherwise throws a NullPointerException naming the first
 * one missing. A successfully built instance therefore always holds non-null references.
 */
package vzan.live.chuan_shan_jia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.sdk.djx.core.business.view.loading.DJXDoubleColorBallAnimationView;
import com.bytedance.sdk.djx.core.business.view.tab.NewsPagerSlidingTab;

import vzan.live.chuan_shan_jia.R;

public final class DjxViewDrawTitleBarBinding implements ViewBinding {
  /**
   * The view that bind was called with; after inflate, this is the parent that received the
   * layout's children. No cast is applied.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView enterLiveIcon;

  @NonNull
  public final DJXDoubleColorBallAnimationView loading;

  @NonNull
  public final NewsPagerSlidingTab tabs;

  @NonNull
  public final RelativeLayout tabsLayout;

  @NonNull
  public final LinearLayout topLayout;

  public DjxViewDrawTitleBarBinding(@NonNull View rootView, @NonNull ImageView closeIcon,
      @NonNull ImageView enterLiveIcon, @NonNull DJXDoubleColorBallAnimationView loading,
      @NonNull NewsPagerSlidingTab tabs, @NonNull RelativeLayout tabsLayout,
      @NonNull LinearLayout topLayout) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.enterLiveIcon = enterLiveIcon;
    this.loading = loading;
    this.tabs = tabs;
    this.tabsLayout = tabsLayout;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DjxViewDrawTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front, since the layout can only exist as children of parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Without an explicit attach flag, inflate attaches to the non-null parent, so the children
    // are in the hierarchy before the lookups below run.
    inflater.inflate(R.layout.djx_view_draw_title_bar, parent);
    // Lookups start from parent, so they search all of parent's descendants, not only the views
    // added by this inflate.
    return bind(parent);
  }

  @NonNull
  public static DjxViewDrawTitleBarBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so breaking out of this block leaves it set to the first
    // missing view in the order closeIcon, enterLiveIcon, loading, tabs, tabsLayout, topLayout.
    missingId: {
      id = R.id.djx_draw_title_bar_close;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.djx_draw_title_bar_enter_live_icon;
      ImageView enterLiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (enterLiveIcon == null) {
        break missingId;
      }

      id = R.id.djx_draw_title_bar_loading;
      DJXDoubleColorBallAnimationView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.djx_draw_title_bar_tabs;
      NewsPagerSlidingTab tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.djx_draw_title_bar_tabs_layout;
      RelativeLayout tabsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabsLayout == null) {
        break missingId;
      }

      id = R.id.djx_draw_title_bar_top_layout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // Reached only if every lookup returned a view.
      return new DjxViewDrawTitleBarBinding(rootView, closeIcon, enterLiveIcon, loading, tabs,
          tabsLayout, topLayout);
    }
    // Translates the failing numeric id into a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
