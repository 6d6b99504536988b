/*
 * Binds the djx_frag_drama_home layout: a FrameLayout root holding the title bar, loading views,
 * refresh containers, a grid RecyclerView, history and hot drama sections, a custom scroller, and
 * an included custom menu. inflate creates the layout and delegates to bind, which resolves all
 * fifteen children by id in a fixed order. The included menu is wrapped in its own
 * ViewAggregationShortPlayCustomViewBinding, so this class depends on that binding's bind
 * succeeding too. Every lookup either yields a view or ends the whole bind with a
 * NullPointerException, so a constructed instance never has a missing field.
 */
package vzan.live.chuan_shan_jia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.sdk.djx.core.business.view.DJXDrawTitleRefresh;
import com.bytedance.sdk.djx.core.business.view.loading.DJXDmtLoadingLayout;
import com.bytedance.sdk.djx.core.business.view.loading.DJXDoubleColorBallAnimationView;
import com.bytedance.sdk.djx.core.business.view.refresh.DJXRefreshLayout2;

import vzan.live.chuan_shan_jia.R;
import vzan.live.chuan_shan_jia.widgets.ShortVideoDJXScrollerLayout;

public final class DjxFragDramaHomeBinding implements ViewBinding {
  /**
   * getRoot returns this root; bind casts the given view to FrameLayout, so the layout's root
   * element must be a FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final DJXDoubleColorBallAnimationView loading;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final DJXDrawTitleRefresh drawTitleRefresh;

  @NonNull
  public final DJXRefreshLayout2 drawRefresh;

  @NonNull
  public final RecyclerView gridRecyclerView;

  /**
   * Plain View fields are only checked for presence, so any view class in the layout satisfies
   * them.
   */
  @NonNull
  public final View historyDramaLayout;

  @NonNull
  public final View hotDramaLayout;

  @NonNull
  public final DJXDmtLoadingLayout loadingLayout;

  @NonNull
  public final FrameLayout networkErrorHint;

  @NonNull
  public final ShortVideoDJXScrollerLayout scrollLayout;

  @NonNull
  public final View topScope;

  /**
   * A nested binding built from the view with id itemCustomMenu, which gives typed access to the
   * menu's own children instead of a bare View.
   */
  @NonNull
  public final ViewAggregationShortPlayCustomViewBinding customMenu;

  @NonNull
  public final View customMenuScope;

  public DjxFragDramaHomeBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBack,
      @NonNull DJXDoubleColorBallAnimationView loading,
      @NonNull ConstraintLayout titleLayout, @NonNull TextView titleText,
      @NonNull DJXDrawTitleRefresh drawTitleRefresh, @NonNull DJXRefreshLayout2 drawRefresh,
      @NonNull RecyclerView gridRecyclerView, @NonNull View historyDramaLayout,
      @NonNull View hotDramaLayout, @NonNull DJXDmtLoadingLayout loadingLayout,
      @NonNull FrameLayout networkErrorHint, @NonNull ShortVideoDJXScrollerLayout scrollLayout,
      @NonNull View topScope, @NonNull ViewAggregationShortPlayCustomViewBinding customMenu,
      @NonNull View customMenuScope) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.loading = loading;
    this.titleLayout = titleLayout;
    this.titleText = titleText;
    this.drawTitleRefresh = drawTitleRefresh;
    this.drawRefresh = drawRefresh;
    this.gridRecyclerView = gridRecyclerView;
    this.historyDramaLayout = historyDramaLayout;
    this.hotDramaLayout = hotDramaLayout;
    this.loadingLayout = loadingLayout;
    this.networkErrorHint = networkErrorHint;
    this.scrollLayout = scrollLayout;
    this.topScope = topScope;
    this.customMenu = customMenu;
    this.customMenuScope = customMenuScope;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DjxFragDramaHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the caller must place getRoot() into the hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DjxFragDramaHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the root afterwards. When attachToParent is true, parent
    // must be non-null or addView cannot be called.
    View root = inflater.inflate(R.layout.djx_frag_drama_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DjxFragDramaHomeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and id is updated before each one. For example, if
    // djx_loading_layout is absent, the block breaks with id equal to R.id.djx_loading_layout, and
    // the exception names that id even though later views were never checked.
    missingId: {
      id = R.id.djx_drama_home_back_btn;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.djx_drama_home_loading;
      DJXDoubleColorBallAnimationView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.djx_drama_home_title_layout;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.djx_drama_home_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.djx_draw_box_title_refresh;
      DJXDrawTitleRefresh drawTitleRefresh = ViewBindings.findChildViewById(rootView, id);
      if (drawTitleRefresh == null) {
        break missingId;
      }

      id = R.id.djx_draw_refresh;
      DJXRefreshLayout2 drawRefresh = ViewBindings.findChildViewById(rootView, id);
      if (drawRefresh == null) {
        break missingId;
      }

      id = R.id.djx_grid_drama_recycler_view;
      RecyclerView gridRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (gridRecyclerView == null) {
        break missingId;
      }

      id = R.id.djx_history_drama_layout;
      View historyDramaLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyDramaLayout == null) {
        break missingId;
      }

      id = R.id.djx_hot_drama_layout;
      View hotDramaLayout = ViewBindings.findChildViewById(rootView, id);
      if (hotDramaLayout == null) {
        break missingId;
      }

      id = R.id.djx_loading_layout;
      DJXDmtLoadingLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.djx_network_error_hint_drama_grid;
      FrameLayout networkErrorHint = ViewBindings.findChildViewById(rootView, id);
      if (networkErrorHint == null) {
        break missingId;
      }

      id = R.id.djx_scroll_layout;
      ShortVideoDJXScrollerLayout scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = R.id.djx_top_scope;
      View topScope = ViewBindings.findChildViewById(rootView, id);
      if (topScope == null) {
        break missingId;
      }

      // The included menu is first found as a plain View so that a missing include is reported
      // through the same id-based message as the other views.
      id = R.id.itemCustomMenu;
      View itemCustomMenu = ViewBindings.findChildViewById(rootView, id);
      if (itemCustomMenu == null) {
        break missingId;
      }
      // Delegates to the nested binding. If that layout lacks one of its own children, the
      // exception comes from its bind, not from the error path here.
      ViewAggregationShortPlayCustomViewBinding customMenu = ViewAggregationShortPlayCustomViewBinding.bind(itemCustomMenu);

      // The menu's scope view is a separate id from the menu itself and is checked only after the
      // nested bind has completed.
      id = R.id.itemCustomMenuScope;
      View customMenuScope = ViewBindings.findChildViewById(rootView, id);
      if (customMenuScope == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast to FrameLayout is the one place the
      // root's type is checked.
      return new DjxFragDramaHomeBinding((FrameLayout) rootView, ivBack, loading, titleLayout,
          titleText, drawTitleRefresh, drawRefresh, gridRecyclerView, historyDramaLayout,
          hotDramaLayout, loadingLayout, networkErrorHint, scrollLayout, topScope, customMenu,
          customMenuScope);
    }
    // getResourceName turns the failing id into a package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
