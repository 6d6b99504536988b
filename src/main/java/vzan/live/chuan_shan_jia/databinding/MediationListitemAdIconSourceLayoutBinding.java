/*
 * Connects the mediation_listitem_ad_icon_source_layout layout, whose top view must be a
 * RelativeLayout, to typed fields for four of its children. bind casts the top view first, then
 * finds the children in a fixed order. Before anything is built, it throws naming the first absent
 * id. Both inflate overloads end in bind.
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

public final class MediationListitemAdIconSourceLayoutBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout root;

    /**
     * Same object as root, because bind fills both from one cast of rootView; they are one view
     * under two names.
     */
    @NonNull
    public final RelativeLayout layout;

    @NonNull
    public final ImageView dislikeIcon;

    @NonNull
    public final FrameLayout dislikeLayout;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView sourceName;


    public MediationListitemAdIconSourceLayoutBinding(@NonNull RelativeLayout root,
                                                            @NonNull RelativeLayout layout,
                                                            @NonNull ImageView dislikeIcon,
                                                            @NonNull FrameLayout dislikeLayout,
                                                            @NonNull ImageView icon,
                                                            @NonNull TextView sourceName) {
        this.root = root;
        this.layout = layout;
        this.dislikeIcon = dislikeIcon;
        this.dislikeLayout = dislikeLayout;
        this.icon = icon;
        this.sourceName = sourceName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static MediationListitemAdIconSourceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediationListitemAdIconSourceLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching makes inflate return this layout's root. addView does the
        // attaching and needs a non-null parent.
        View root = inflater.inflate(R.layout.mediation_listitem_ad_icon_source_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediationListitemAdIconSourceLayoutBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so a failure can name the missing one.
        int id;
        missingId: {
            // The cast precedes every lookup, so a top view of another type throws
            // ClassCastException before any missing-child check.
            RelativeLayout layout = (RelativeLayout) rootView;

            // Searches beneath rootView only, so the top view's own id never matches here.
            id = R.id.iv_listitem_dislike;
            ImageView dislikeIcon = ViewBindings.findChildViewById(rootView, id);
            if (dislikeIcon == null) {
                break missingId;
            }

            id = R.id.iv_listitem_dislike_layout;
            // Looked up by its own id and checked separately from dislikeIcon, so either one
            // missing fails bind, whatever their nesting in the layout.
            FrameLayout dislikeLayout = ViewBindings.findChildViewById(rootView, id);
            if (dislikeLayout == null) {
                break missingId;
            }

            id = R.id.iv_listitem_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.tv_listitem_ad_source;
            TextView sourceName = ViewBindings.findChildViewById(rootView, id);
            if (sourceName == null) {
                break missingId;
            }

            return new MediationListitemAdIconSourceLayoutBinding((RelativeLayout) rootView, layout, dislikeIcon,
                    dislikeLayout, icon, sourceName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
