/*
 * Maps the vertical-picture ad list item layout onto typed fields. Unlike the large-video and
 * small-picture bindings, it does not delegate to a nested binding class. It looks up the
 * app-info, title and creative-button views directly, by the same ids the title layout binding
 * uses, alongside its own image, icon, dislike, description and source views. bind checks
 * seventeen required children in alphabetical order of their ids, casts the root to FrameLayout,
 * and builds one immutable instance. inflate always ends in bind, so both entry points share the
 * same failure behaviour.
 */
package vzan.live.chuan_shan_jia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vzan.live.chuan_shan_jia.R;

public final class MediationListitemAdVerticalPicBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final LinearLayout appInfo;

    @NonNull
    public final TextView appName;

    @NonNull
    public final TextView authorName;

    @NonNull
    public final TextView adDesc;

    @NonNull
    public final TextView adSource;

    @NonNull
    public final TextView adTitle;

    @NonNull
    public final Button creativeButton;

    @NonNull
    public final ImageView dislike;

    @NonNull
    public final LinearLayout sourceDescLayout;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView packageSize;

    @NonNull
    public final TextView permissionsContent;

    @NonNull
    public final TextView permissionsUrl;

    @NonNull
    public final TextView privacyAgreement;

    @NonNull
    public final TextView regUrl;

    @NonNull
    public final TextView versionName;

    /**
     * Seventeen positional view arguments follow the root, eleven of them TextView, three
     * ImageView and two LinearLayout. A same-typed pair in the wrong order compiles and silently
     * wires the wrong view, so edit this signature and the call in bind together.
     */
    public MediationListitemAdVerticalPicBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout appInfo, @NonNull TextView appName, @NonNull TextView authorName,
            @NonNull Button creativeButton, @NonNull ImageView dislike, @NonNull ImageView icon,
            @NonNull ImageView image, @NonNull TextView packageSize,
            @NonNull TextView permissionsContent, @NonNull TextView permissionsUrl,
            @NonNull TextView privacyAgreement, @NonNull TextView regUrl,
            @NonNull TextView adDesc, @NonNull TextView adSource, @NonNull TextView adTitle,
            @NonNull LinearLayout sourceDescLayout, @NonNull TextView versionName) {
        this.rootView = rootView;
        this.appInfo = appInfo;
        this.appName = appName;
        this.authorName = authorName;
        this.adDesc = adDesc;
        this.adSource = adSource;
        this.adTitle = adTitle;
        this.creativeButton = creativeButton;
        this.dislike = dislike;
        this.sourceDescLayout = sourceDescLayout;
        this.icon = icon;
        this.image = image;
        this.packageSize = packageSize;
        this.permissionsContent = permissionsContent;
        this.permissionsUrl = permissionsUrl;
        this.privacyAgreement = privacyAgreement;
        this.regUrl = regUrl;
        this.versionName = versionName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MediationListitemAdVerticalPicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediationListitemAdVerticalPicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params, and the view is added manually afterwards.
        // Passing attachToParent true with a null parent makes addView throw.
        View root = inflater.inflate(R.layout.mediation_listitem_ad_vertical_pic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediationListitemAdVerticalPicBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the exception can name the first missing view.
        int id;
        // Each break leaves id on the first absent view. Because lookups run in alphabetical id
        // order, only that earliest missing id is reported, however many are absent.
        missingId: {
            id = R.id.app_info;
            LinearLayout appInfo = ViewBindings.findChildViewById(rootView, id);
            if (appInfo == null) {
                break missingId;
            }

            id = R.id.app_name;
            TextView appName = ViewBindings.findChildViewById(rootView, id);
            if (appName == null) {
                break missingId;
            }

            id = R.id.author_name;
            TextView authorName = ViewBindings.findChildViewById(rootView, id);
            if (authorName == null) {
                break missingId;
            }

            id = R.id.btn_listitem_creative;
            // The assignment's type drives the cast inside findChildViewById. A view with this id
            // that is not a Button throws ClassCastException instead of taking the missing-view
            // path.
            Button creativeButton = ViewBindings.findChildViewById(rootView, id);
            if (creativeButton == null) {
                break missingId;
            }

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

            id = R.id.package_size;
            TextView packageSize = ViewBindings.findChildViewById(rootView, id);
            if (packageSize == null) {
                break missingId;
            }

            id = R.id.permissions_content;
            TextView permissionsContent = ViewBindings.findChildViewById(rootView, id);
            if (permissionsContent == null) {
                break missingId;
            }

            id = R.id.permissions_url;
            TextView permissionsUrl = ViewBindings.findChildViewById(rootView, id);
            if (permissionsUrl == null) {
                break missingId;
            }

            id = R.id.privacy_agreement;
            TextView privacyAgreement = ViewBindings.findChildViewById(rootView, id);
            if (privacyAgreement == null) {
                break missingId;
            }

            id = R.id.reg_url;
            TextView regUrl = ViewBindings.findChildViewById(rootView, id);
            if (regUrl == null) {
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

            id = R.id.tv_listitem_ad_title;
            TextView adTitle = ViewBindings.findChildViewById(rootView, id);
            if (adTitle == null) {
                break missingId;
            }

            id = R.id.tv_source_desc_layout;
            // This view must be a LinearLayout in the layout, or the assignment throws
            // ClassCastException.
            LinearLayout sourceDescLayout = ViewBindings.findChildViewById(rootView, id);
            if (sourceDescLayout == null) {
                break missingId;
            }

            id = R.id.version_name;
            TextView versionName = ViewBindings.findChildViewById(rootView, id);
            if (versionName == null) {
                break missingId;
            }

            // The root cast comes last, so a non-FrameLayout root is reported only after all
            // seventeen children were found.
            return new MediationListitemAdVerticalPicBinding((FrameLayout) rootView, appInfo,
                    appName, authorName, creativeButton, dislike, icon, image, packageSize,
                    permissionsContent, permissionsUrl, privacyAgreement, regUrl, adDesc,
                    adSource, adTitle, sourceDescLayout, versionName);
        }
        // For example, with only tv_listitem_ad_source absent, the first thirteen lookups pass and
        // the message names tv_listitem_ad_source. tv_listitem_ad_title, tv_source_desc_layout and
        // version_name are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
