/*
 * Maps the title, app-info and call-to-action block onto typed fields. Other item bindings in this
 * package call its bind on a child view, and it can also be inflated on its own. bind casts the
 * root to RelativeLayout first, then looks up twelve required children in alphabetical order of
 * their ids. The root is exposed twice, as rootView and as container, both pointing at the same
 * object. Every field is final and set once in the constructor.
 */
package vzan.live.chuan_shan_jia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vzan.live.chuan_shan_jia.R;

public final class MediationListitemAdTitleCreativeBtnLayoutBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout adLogo;

    @NonNull
    public final TextView adTitle;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final Button creativeButton;

    @NonNull
    public final LinearLayout appInfo;

    @NonNull
    public final TextView appName;

    @NonNull
    public final TextView authorName;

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
     * Fourteen positional arguments, nine of them TextView. The compiler cannot catch two
     * same-typed views given in swapped order, so the argument order here must match the call in
     * bind.
     */
    public MediationListitemAdTitleCreativeBtnLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout container, @NonNull LinearLayout appInfo,
            @NonNull TextView appName, @NonNull TextView authorName,
            @NonNull Button creativeButton, @NonNull TextView packageSize,
            @NonNull TextView permissionsContent, @NonNull TextView permissionsUrl,
            @NonNull TextView privacyAgreement, @NonNull TextView regUrl,
            @NonNull RelativeLayout adLogo, @NonNull TextView adTitle,
            @NonNull TextView versionName) {
        this.rootView = rootView;
        this.adLogo = adLogo;
        this.adTitle = adTitle;
        this.container = container;
        this.creativeButton = creativeButton;
        this.appInfo = appInfo;
        this.appName = appName;
        this.authorName = authorName;
        this.packageSize = packageSize;
        this.permissionsContent = permissionsContent;
        this.permissionsUrl = permissionsUrl;
        this.privacyAgreement = privacyAgreement;
        this.regUrl = regUrl;
        this.versionName = versionName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MediationListitemAdTitleCreativeBtnLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediationListitemAdTitleCreativeBtnLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the nested layout gets the parent's params without being
        // added twice. attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.mediation_listitem_ad_title_creative_btn_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediationListitemAdTitleCreativeBtnLayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the exception can name the first missing view.
        RelativeLayout container = (RelativeLayout) rootView;
        // The root cast above happens before any lookup. A root that is not a RelativeLayout
        // therefore fails with ClassCastException before any missing child can be reported.
        int id;
        // Lookups follow the alphabetical order of the ids, and that order decides which id is
        // reported when several are missing.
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
            // findChildViewById returns whatever type the assignment asks for, so a view with this
            // id that is not a Button throws ClassCastException here rather than returning null.
            Button creativeButton = ViewBindings.findChildViewById(rootView, id);
            if (creativeButton == null) {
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

            id = R.id.tt_ad_logo;
            // tt_ad_logo must be a RelativeLayout in the layout for this assignment to succeed.
            RelativeLayout adLogo = ViewBindings.findChildViewById(rootView, id);
            if (adLogo == null) {
                break missingId;
            }

            id = R.id.tv_listitem_ad_title;
            TextView adTitle = ViewBindings.findChildViewById(rootView, id);
            if (adTitle == null) {
                break missingId;
            }

            id = R.id.version_name;
            TextView versionName = ViewBindings.findChildViewById(rootView, id);
            if (versionName == null) {
                break missingId;
            }

            // container is passed for both the rootView and container parameters, so the two
            // fields always refer to the same view.
            return new MediationListitemAdTitleCreativeBtnLayoutBinding(container,
                    container, appInfo, appName, authorName, creativeButton, packageSize,
                    permissionsContent, permissionsUrl, privacyAgreement, regUrl, adLogo,
                    adTitle, versionName);
        }
        // For example, if tt_ad_logo is missing, the nine earlier lookups pass and the message
        // names tt_ad_logo. tv_listitem_ad_title and version_name are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
