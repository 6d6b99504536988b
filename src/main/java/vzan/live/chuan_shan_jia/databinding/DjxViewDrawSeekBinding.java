/*
 * Binds the djx_view_draw_seek layout, whose children are added straight into a caller-supplied
 * parent rather than under a root of their own. inflate puts the layout into parent and then calls
 * bind on parent itself, so the parent becomes rootView and the seek bar, thumb, and time tip
 * views are found among its descendants. Because of this, there is no inflate overload without a
 * parent.
 */
package vzan.live.chuan_shan_jia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.sdk.djx.core.business.view.DJXRoundImageView;

import vzan.live.chuan_shan_jia.R;
import vzan.live.chuan_shan_jia.widgets.ShortVideoSeekBar;

public final class DjxViewDrawSeekBinding implements ViewBinding {
  /**
   * Holds the parent that was given to inflate, or whatever view was passed to bind. It is never
   * cast, so any View type is accepted.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ShortVideoSeekBar seekBar;

  @NonNull
  public final LinearLayout seekContainer;

  @NonNull
  public final DJXRoundImageView thumb;

  @NonNull
  public final TextView tipCurrent;

  @NonNull
  public final LinearLayout tipLayout;

  @NonNull
  public final TextView tipTotal;

  public DjxViewDrawSeekBinding(@NonNull View rootView, @NonNull ShortVideoSeekBar seekBar,
      @NonNull LinearLayout seekContainer, @NonNull DJXRoundImageView thumb,
      @NonNull TextView tipCurrent, @NonNull LinearLayout tipLayout, @NonNull TextView tipTotal) {
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.seekContainer = seekContainer;
    this.thumb = thumb;
    this.tipCurrent = tipCurrent;
    this.tipLayout = tipLayout;
    this.tipTotal = tipTotal;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DjxViewDrawSeekBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is mandatory because the layout's views become its children; a null parent fails
    // here, before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent as its root, so the new children are
    // already in place when bind runs.
    inflater.inflate(R.layout.djx_view_draw_seek, parent);
    // Binds the parent, not the result of inflate, which means lookups cover every descendant of
    // parent.
    return bind(parent);
  }

  @NonNull
  public static DjxViewDrawSeekBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still holding that lookup's id. The order seekBar,
    // seekContainer, thumb, tipCurrent, tipLayout, tipTotal determines which missing view gets
    // reported.
    missingId: {
      id = R.id.djx_draw_seekview_seekbar;
      ShortVideoSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.djx_draw_seekview_seekcontainer;
      LinearLayout seekContainer = ViewBindings.findChildViewById(rootView, id);
      if (seekContainer == null) {
        break missingId;
      }

      id = R.id.djx_draw_seekview_thumb;
      DJXRoundImageView thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.djx_draw_seekview_tip_current;
      TextView tipCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tipCurrent == null) {
        break missingId;
      }

      id = R.id.djx_draw_seekview_tip_layout;
      LinearLayout tipLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipLayout == null) {
        break missingId;
      }

      id = R.id.djx_draw_seekview_tip_total;
      TextView tipTotal = ViewBindings.findChildViewById(rootView, id);
      if (tipTotal == null) {
        break missingId;
      }

      return new DjxViewDrawSeekBinding(rootView, seekBar, seekContainer, thumb, tipCurrent,
          tipLayout, tipTotal);
    }
    // The id is turned into its resource name so the thrown message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
