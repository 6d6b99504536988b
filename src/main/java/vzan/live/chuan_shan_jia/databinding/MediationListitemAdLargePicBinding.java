/*
 * Connects the mediation_listitem_ad_large_pic layout to typed fields: two nested bindings for
 * included sub-layouts, plus a single image and a description text. Either inflate overload ends
 * in bind. bind checks the includes first, delegating to their own bind, then the image and text,
 * and throws naming the first absent id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vzan.live.chuan_shan_jia.R;

public final class MediationListitemAdLargePicBinding implements ViewBinding {

    @NonNull
    public final FrameLayout root;

    /**
     * Built by the sub-layout's own bind, so its views are checked before this binding exists.
     */
    @NonNull
    public final MediationListitemAdTitleCreativeBtnLayoutBinding titleCreativeBtn;

    @NonNull
    public final MediationListitemAdIconSourceLayoutBinding iconSource;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView adDesc;


    public MediationListitemAdLargePicBinding(@NonNull FrameLayout root,
                                                    @NonNull MediationListitemAdTitleCreativeBtnLayoutBinding titleCreativeBtn,
                                                    @NonNull MediationListitemAdIconSourceLayoutBinding iconSource,
                                                    @NonNull ImageView image,
                                                    @NonNull TextView adDesc) {
        this.root = root;
        this.titleCreativeBtn = titleCreativeBtn;
        this.iconSource = iconSource;
        this.image = image;
        this.adDesc = adDesc;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static MediationListitemAdLargePicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediationListitemAdLargePicBinding inflate(@NonNull LayoutInflater inflater,
                                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate returns the layout root because attachment is false. addView below attaches it
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.mediation_listitem_ad_large_pic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediationListitemAdLargePicBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so a failure can name the missing one.
        int id;
        // Any break here skips the return, and id then names the failed lookup in the message
        // thrown below.
        missingId: {
            id = R.id.ad_title_creative_btn_layout;
            View adTitleCreativeBtnLayout = ViewBindings.findChildViewById(rootView, id);
            if (adTitleCreativeBtnLayout == null) {
                break missingId;
            }
            // Reached only when the include's top view exists. A child missing inside it makes
            // that bind throw, so the image and text lookups never run.
            MediationListitemAdTitleCreativeBtnLayoutBinding titleCreativeBtn = MediationListitemAdTitleCreativeBtnLayoutBinding.bind(adTitleCreativeBtnLayout);

            id = R.id.icon_source_layout;
            View iconSourceLayout = ViewBindings.findChildViewById(rootView, id);
            if (iconSourceLayout == null) {
                break missingId;
            }
            MediationListitemAdIconSourceLayoutBinding iconSource = MediationListitemAdIconSourceLayoutBinding.bind(iconSourceLayout);

            id = R.id.iv_listitem_image;
            // Cast to ImageView on assignment, so a view with this id but of another class throws
            // ClassCastException.
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.tv_listitem_ad_desc;
            TextView adDesc = ViewBindings.findChildViewById(rootView, id);
            if (adDesc == null) {
                break missingId;
            }

            return new MediationListitemAdLargePicBinding((FrameLayout) rootView, titleCreativeBtn,
                    iconSource, image, adDesc);
        }
        // getResourceName gives the id's full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
