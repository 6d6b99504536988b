/*
 * Connects the mediation_listitem_ad_group_pic layout to typed fields, including two nested
 * bindings for included sub-layouts. bind finds each include's top view by id and hands it to that
 * layout's own bind. It then finds three image views, their container and a description text. Any
 * absent view ends the process with a NullPointerException naming it. A nested bind throws its own
 * error for children missing inside the include, before the outer checks go on.
 */
package vzan.live.chuan_shan_jia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vzan.live.chuan_shan_jia.R;

public final class MediationListitemAdGroupPicBinding implements ViewBinding {

    @NonNull
    public final FrameLayout root;

    /**
     * Binding for the view found under ad_title_creative_btn_layout, built by its own bind, so its
     * fields are already checked; iconSource below is filled the same way.
     */
    @NonNull
    public final MediationListitemAdTitleCreativeBtnLayoutBinding titleCreativeBtn;

    @NonNull
    public final MediationListitemAdIconSourceLayoutBinding iconSource;

    @NonNull
    public final ImageView image1;

    @NonNull
    public final ImageView image2;

    @NonNull
    public final ImageView image3;

    @NonNull
    public final LinearLayout imageGroup;

    @NonNull
    public final TextView adDesc;


    public MediationListitemAdGroupPicBinding(@NonNull FrameLayout root,
                                                    @NonNull MediationListitemAdTitleCreativeBtnLayoutBinding titleCreativeBtn,
                                                    @NonNull MediationListitemAdIconSourceLayoutBinding iconSource,
                                                    @NonNull ImageView image1,
                                                    @NonNull ImageView image2,
                                                    @NonNull ImageView image3,
                                                    @NonNull LinearLayout imageGroup,
                                                    @NonNull TextView adDesc) {
        this.root = root;
        this.titleCreativeBtn = titleCreativeBtn;
        this.iconSource = iconSource;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.imageGroup = imageGroup;
        this.adDesc = adDesc;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static MediationListitemAdGroupPicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediationListitemAdGroupPicBinding inflate(@NonNull LayoutInflater inflater,
                                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate returns the layout root because attachment is false. addView below attaches it
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.mediation_listitem_ad_group_pic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediationListitemAdGroupPicBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so a failure can name the missing one.
        int id;
        // id tracks the current lookup so the throw after this block names the view whose lookup
        // failed. Lookups run top to bottom, so the earliest absent one is reported.
        missingId: {
            id = R.id.ad_title_creative_btn_layout;
            View adTitleCreativeBtnLayout = ViewBindings.findChildViewById(rootView, id);
            if (adTitleCreativeBtnLayout == null) {
                break missingId;
            }
            // Runs only after the include's top view is known to exist. If that sub-layout lacks
            // one of its own children, its bind throws first and the remaining lookups here never
            // run.
            MediationListitemAdTitleCreativeBtnLayoutBinding titleCreativeBtn = MediationListitemAdTitleCreativeBtnLayoutBinding.bind(adTitleCreativeBtnLayout);

            id = R.id.icon_source_layout;
            View iconSourceLayout = ViewBindings.findChildViewById(rootView, id);
            if (iconSourceLayout == null) {
                break missingId;
            }
            // Same pattern for icon_source_layout, so its binding is built before any of the
            // images are looked up.
            MediationListitemAdIconSourceLayoutBinding iconSource = MediationListitemAdIconSourceLayoutBinding.bind(iconSourceLayout);

            id = R.id.iv_listitem_image1;
            // The assignment casts to ImageView, so a view with this id but of another class
            // throws ClassCastException, not the missing-view error.
            ImageView image1 = ViewBindings.findChildViewById(rootView, id);
            if (image1 == null) {
                break missingId;
            }

            id = R.id.iv_listitem_image2;
            ImageView image2 = ViewBindings.findChildViewById(rootView, id);
            if (image2 == null) {
                break missingId;
            }

            id = R.id.iv_listitem_image3;
            ImageView image3 = ViewBindings.findChildViewById(rootView, id);
            if (image3 == null) {
                break missingId;
            }

            id = R.id.layout_image_group;
            LinearLayout imageGroup = ViewBindings.findChildViewById(rootView, id);
            if (imageGroup == null) {
                break missingId;
            }

            id = R.id.tv_listitem_ad_desc;
            TextView adDesc = ViewBindings.findChildViewById(rootView, id);
            if (adDesc == null) {
                break missingId;
            }

            // The FrameLayout cast of the top view runs last, after every child and nested binding
            // exists.
            return new MediationListitemAdGroupPicBinding((FrameLayout) rootView, titleCreativeBtn,
                    iconSource, image1, image2, image3, imageGroup, adDesc);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
