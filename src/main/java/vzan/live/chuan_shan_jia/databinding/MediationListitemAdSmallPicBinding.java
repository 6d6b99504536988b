/*
 * Maps the small-picture ad list item layout onto typed fields. Both inflate overloads build the
 * tree and end in bind, which looks up seven required children. One of them, the title-and-button
 * block, is wrapped in its own binding class. The result is a single immutable instance whose root
 * is the FrameLayout returned by getRoot. A tree lacking any listed id, or whose root is not a
 * FrameLayout, cannot be bound.
 */
package vzan.live.chuan_shan_jia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vzan.live.chuan_shan_jia.R;

public final class MediationListitemAdSmallPicBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView adDesc;

    @NonNull
    public final TextView adSource;

    @NonNull
    public final RelativeLayout contentPanel;

    @NonNull
    public final ImageView dislike;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ImageView image;

    @NonNull
    public final MediationListitemAdTitleCreativeBtnLayoutBinding titleCreativeBtnLayout;

    /**
     * There are three ImageView and two TextView parameters in a row. Swapping two of them
     * compiles silently and wires the wrong view, so match argument order exactly.
     */
    public MediationListitemAdSmallPicBinding(@NonNull FrameLayout rootView,
            @NonNull RelativeLayout contentPanel,
            @NonNull MediationListitemAdTitleCreativeBtnLayoutBinding titleCreativeBtnLayout,
            @NonNull ImageView dislike, @NonNull ImageView icon, @NonNull ImageView image,
            @NonNull TextView adDesc, @NonNull TextView adSource) {
        this.rootView = rootView;
        this.adDesc = adDesc;
        this.adSource = adSource;
        this.contentPanel = contentPanel;
        this.dislike = dislike;
        this.icon = icon;
        this.image = image;
        this.titleCreativeBtnLayout = titleCreativeBtnLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MediationListitemAdSmallPicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediationListitemAdSmallPicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params here. Passing attachToParent true with a null
        // parent makes addView throw.
        View root = inflater.inflate(R.layout.mediation_listitem_ad_small_pic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediationListitemAdSmallPicBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the exception can name the first missing view.
        int id;
        // Lookups run in a fixed order, and the first absent id breaks out with id left pointing
        // at it.
        missingId: {
            id = R.id.ad_contentPanel;
            // contentPanel is checked before the nested title layout, so a tree missing both
            // reports ad_contentPanel.
            RelativeLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
            if (contentPanel == null) {
                break missingId;
            }

            id = R.id.ad_title_creative_btn_layout;
            View titleCreativeBtnLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleCreativeBtnLayout == null) {
                break missingId;
            }
            // The nested binding can itself throw for a child missing inside the title layout,
            // even after this lookup succeeds.
            MediationListitemAdTitleCreativeBtnLayoutBinding binding_titleCreativeBtnLayout = MediationListitemAdTitleCreativeBtnLayoutBinding.bind(titleCreativeBtnLayout);

            id = R.id.iv_listitem_dislike;
            ImageView dislike = ViewBindings.findChildViewById(rootView, id);
            if (dislike == null) {
                break missingId;
            }

            id = R.id.iv_listitem_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.iv_listitem_image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.tv_listitem_ad_desc;
            TextView adDesc = ViewBindings.findChildViewById(rootView, id);
            if (adDesc == null) {
                break missingId;
            }

            id = R.id.tv_listitem_ad_source;
            TextView adSource = ViewBindings.findChildViewById(rootView, id);
            if (adSource == null) {
                break missingId;
            }

            // The cast is unchecked until here: a root of another type throws ClassCastException
            // even after every child was found.
            return new MediationListitemAdSmallPicBinding((FrameLayout) rootView, contentPanel,
                    binding_titleCreativeBtnLayout, dislike, icon, image, adDesc, adSource);
        }
        // For example, if iv_listitem_icon is missing, the contentPanel, title layout and dislike
        // lookups pass and id holds iv_listitem_icon. The message names that view, and image, desc
        // and source are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
