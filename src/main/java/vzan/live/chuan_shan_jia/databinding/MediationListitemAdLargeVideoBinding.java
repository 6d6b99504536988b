/*
 * Maps the large-video ad list item layout onto typed, final fields. Both inflate overloads build
 * the tree from R.layout.mediation_listitem_ad_large_video and pass it to bind. bind finds four
 * required children, hands two of them to their own binding classes, and stores everything in one
 * instance. The root must be a FrameLayout because bind casts it, and a missing child fails the
 * same way on either path.
 */
package vzan.live.chuan_shan_jia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vzan.live.chuan_shan_jia.R;

public final class MediationListitemAdLargeVideoBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView adDesc;

    @NonNull
    public final MediationListitemAdIconSourceLayoutBinding iconSourceLayout;

    @NonNull
    public final MediationListitemAdTitleCreativeBtnLayoutBinding titleCreativeBtnLayout;

    @NonNull
    public final FrameLayout video;

    /**
     * Arguments are positional and follow a different order from the field declarations, so keep
     * call sites and assignments in step when adding a view.
     */
    public MediationListitemAdLargeVideoBinding(@NonNull FrameLayout rootView,
            @NonNull MediationListitemAdTitleCreativeBtnLayoutBinding titleCreativeBtnLayout,
            @NonNull MediationListitemAdIconSourceLayoutBinding iconSourceLayout,
            @NonNull FrameLayout video, @NonNull TextView adDesc) {
        this.rootView = rootView;
        this.titleCreativeBtnLayout = titleCreativeBtnLayout;
        this.iconSourceLayout = iconSourceLayout;
        this.video = video;
        this.adDesc = adDesc;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MediationListitemAdLargeVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediationListitemAdLargeVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the parent only supplies layout params and attaching is
        // done by hand below. When attachToParent is true, parent must be non-null or addView
        // throws.
        View root = inflater.inflate(R.layout.mediation_listitem_ad_large_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediationListitemAdLargeVideoBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the exception can name the first missing view.
        int id;
        // Any failed lookup breaks out of this labelled block with id still holding that view's
        // id. Reaching the return means all four views were found.
        missingId: {
            id = R.id.ad_title_creative_btn_layout;
            View titleCreativeBtnLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleCreativeBtnLayout == null) {
                break missingId;
            }
            // The nested bind runs its own lookups inside the found view and throws its own
            // exception if one of its children is missing.
            MediationListitemAdTitleCreativeBtnLayoutBinding binding_titleCreativeBtnLayout = MediationListitemAdTitleCreativeBtnLayoutBinding.bind(titleCreativeBtnLayout);

            id = R.id.icon_source_layout;
            View iconSourceLayout = ViewBindings.findChildViewById(rootView, id);
            if (iconSourceLayout == null) {
                break missingId;
            }
            MediationListitemAdIconSourceLayoutBinding binding_iconSourceLayout = MediationListitemAdIconSourceLayoutBinding.bind(iconSourceLayout);

            id = R.id.iv_listitem_video;
            FrameLayout video = ViewBindings.findChildViewById(rootView, id);
            if (video == null) {
                break missingId;
            }

            id = R.id.tv_listitem_ad_desc;
            TextView adDesc = ViewBindings.findChildViewById(rootView, id);
            if (adDesc == null) {
                break missingId;
            }

            return new MediationListitemAdLargeVideoBinding((FrameLayout) rootView,
                    binding_titleCreativeBtnLayout, binding_iconSourceLayout, video, adDesc);
        }
        // Reached only after a break. For example, if iv_listitem_video is absent, id was last set
        // to it, so the message names that view and tv_listitem_ad_desc is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
