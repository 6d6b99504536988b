/*
 * Gives typed access to the views of the custom_item_short_play_details layout. inflate creates
 * the layout and passes its root to bind. bind looks up each required child by id in a fixed
 * order, then builds the binding, or throws naming the first id it could not find.
 */
package vzan.live.chuan_shan_jia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vzan.live.chuan_shan_jia.R;

/**
 * Every field is final and set once by the constructor, which bind calls only after all eight
 * lookups succeed.
 */
public final class CustomItemShortPlayDetailsBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final LinearLayout itemCollection;

    @NonNull
    public final ImageView ivCollection;

    @NonNull
    public final TextView tvCollection;

    @NonNull
    public final LinearLayout layoutAllEpisodes;

    @NonNull
    public final TextView tvTotal;

    /**
     * This is a constraint Group, so setting its visibility applies to every view it references in
     * the layout.
     */
    @NonNull
    public final Group groupSeekBarGesture;

    /**
     * The constructor performs no lookups or checks; bind is the path that verifies each view
     * exists.
     */
    public CustomItemShortPlayDetailsBinding(@NonNull ConstraintLayout root,
            @NonNull TextView tvTitle,
            @NonNull TextView tvDesc,
            @NonNull LinearLayout itemCollection,
            @NonNull ImageView ivCollection,
            @NonNull TextView tvCollection,
            @NonNull LinearLayout layoutAllEpisodes,
            @NonNull TextView tvTotal,
            @NonNull Group groupSeekBarGesture) {
        this.root = root;
        this.tvTitle = tvTitle;
        this.tvDesc = tvDesc;
        this.itemCollection = itemCollection;
        this.ivCollection = ivCollection;
        this.tvCollection = tvCollection;
        this.layoutAllEpisodes = layoutAllEpisodes;
        this.tvTotal = tvTotal;
        this.groupSeekBarGesture = groupSeekBarGesture;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CustomItemShortPlayDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the XML root's layout_ attributes cannot be resolved into layout params,
        // and the view is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomItemShortPlayDetailsBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToRoot false even when attaching. The parent still
        // supplies layout params, and attaching by hand lets bind receive the layout's root,
        // whereas inflate with true would return the parent.
        View root = inflater.inflate(R.layout.custom_item_short_play_details, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomItemShortPlayDetailsBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so a failure can name the missing one.
        int id;
        // In this labeled block, a failed lookup breaks out to the throw below with id still
        // naming that view. Full success returns from inside the block.
        missingId: {
            id = R.id.tvTitle;
            // findChildViewById searches only the root's descendants, so these views may be nested
            // at any depth, but the root itself is never matched.
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvDesc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.itemCollection;
            LinearLayout itemCollection = ViewBindings.findChildViewById(rootView, id);
            if (itemCollection == null) {
                break missingId;
            }

            id = R.id.ivCollection;
            ImageView ivCollection = ViewBindings.findChildViewById(rootView, id);
            if (ivCollection == null) {
                break missingId;
            }

            id = R.id.tvCollection;
            TextView tvCollection = ViewBindings.findChildViewById(rootView, id);
            if (tvCollection == null) {
                break missingId;
            }

            id = R.id.layoutAllEpisodes;
            LinearLayout layoutAllEpisodes = ViewBindings.findChildViewById(rootView, id);
            if (layoutAllEpisodes == null) {
                break missingId;
            }

            id = R.id.tvTotal;
            TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvTotal == null) {
                break missingId;
            }

            id = R.id.groupSeekBarGesture;
            Group groupSeekBarGesture = ViewBindings.findChildViewById(rootView, id);
            if (groupSeekBarGesture == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
            return new CustomItemShortPlayDetailsBinding((ConstraintLayout) rootView, tvTitle, tvDesc, itemCollection, ivCollection, tvCollection, layoutAllEpisodes, tvTotal, groupSeekBarGesture);
        }
        // getResourceName turns the numeric id into its package:id/name form, so a missing tvTotal
        // gives a message ending in id/tvTotal.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
