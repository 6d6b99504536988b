/*
 * Maps a ConstraintLayout-rooted view onto typed fields. The view holds an advertisement container
 * and its content frame, a close control, three image menu items, a Barrier, and a plain View used
 * for width. Both inflate overloads build the tree and call bind, which requires eight children
 * and casts the root to ConstraintLayout. The resulting instance holds final references that
 * callers use directly. No state is kept beyond those references.
 */
package vzan.live.chuan_shan_jia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vzan.live.chuan_shan_jia.R;

/**
 * <p>XML 布局：view_aggregation_short_play_custom_view.xml</p>
 */
public final class ViewAggregationShortPlayCustomViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout advertisementContent;

    @NonNull
    public final FrameLayout advertisementGroup;

    @NonNull
    public final View advertisementGroupWidth;

    @NonNull
    public final Barrier menuBarrier;

    @NonNull
    public final ImageFilterView closeAdvertisement;

    @NonNull
    public final ImageView myCollection;

    @NonNull
    public final ImageView myUnlock;

    @NonNull
    public final ImageView unlockRewards;

    /**
     * Eight positional child arguments, four of them image views and two of them FrameLayout. The
     * order must match the call in bind, since swapped same-typed views still compile.
     */
    public ViewAggregationShortPlayCustomViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout advertisementContent, @NonNull FrameLayout advertisementGroup,
            @NonNull ImageFilterView closeAdvertisement, @NonNull ImageView myCollection,
            @NonNull ImageView myUnlock, @NonNull ImageView unlockRewards,
            @NonNull Barrier menuBarrier, @NonNull View advertisementGroupWidth) {
        this.rootView = rootView;
        this.advertisementContent = advertisementContent;
        this.advertisementGroup = advertisementGroup;
        this.closeAdvertisement = closeAdvertisement;
        this.myCollection = myCollection;
        this.myUnlock = myUnlock;
        this.unlockRewards = unlockRewards;
        this.menuBarrier = menuBarrier;
        this.advertisementGroupWidth = advertisementGroupWidth;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAggregationShortPlayCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewAggregationShortPlayCustomViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached so it takes the parent's layout params. A true
        // attachToParent needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.view_aggregation_short_play_custom_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewAggregationShortPlayCustomViewBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the exception can name the first missing view.
        int id;
        // The first absent id breaks out of this block with id left on it, and every lookup after
        // it is skipped.
        missingId: {
            id = R.id.flAdvertisementContent;
            FrameLayout advertisementContent = ViewBindings.findChildViewById(rootView, id);
            if (advertisementContent == null) {
                break missingId;
            }

            id = R.id.flAdvertisementGroup;
            FrameLayout advertisementGroup = ViewBindings.findChildViewById(rootView, id);
            if (advertisementGroup == null) {
                break missingId;
            }

            id = R.id.ivCloseAdvertisement;
            // The close control must be an ImageFilterView from the ConstraintLayout library. A
            // plain ImageView with this id throws ClassCastException at this assignment.
            ImageFilterView closeAdvertisement = ViewBindings.findChildViewById(rootView, id);
            if (closeAdvertisement == null) {
                break missingId;
            }

            id = R.id.ivMyCollection;
            ImageView myCollection = ViewBindings.findChildViewById(rootView, id);
            if (myCollection == null) {
                break missingId;
            }

            id = R.id.ivMyUnlock;
            ImageView myUnlock = ViewBindings.findChildViewById(rootView, id);
            if (myUnlock == null) {
                break missingId;
            }

            id = R.id.ivUnlockRewards;
            ImageView unlockRewards = ViewBindings.findChildViewById(rootView, id);
            if (unlockRewards == null) {
                break missingId;
            }

            id = R.id.menuBarrier;
            // A Barrier is a ConstraintLayout helper, but it still has a view id. It is looked up
            // and required like the visible children, so removing it from the layout breaks
            // binding.
            Barrier menuBarrier = ViewBindings.findChildViewById(rootView, id);
            if (menuBarrier == null) {
                break missingId;
            }

            id = R.id.viewAdvertisementGroupWidth;
            // Declared as plain View, so any view class with this id is accepted. This lookup can
            // fail only when the id is absent.
            View advertisementGroupWidth = ViewBindings.findChildViewById(rootView, id);
            if (advertisementGroupWidth == null) {
                break missingId;
            }

            // The cast to ConstraintLayout is checked only here, after all eight children were
            // found.
            return new ViewAggregationShortPlayCustomViewBinding((ConstraintLayout) rootView,
                    advertisementContent, advertisementGroup, closeAdvertisement, myCollection,
                    myUnlock, unlockRewards, menuBarrier, advertisementGroupWidth);
        }
        // For example, if ivMyUnlock is absent, the first four lookups pass, id holds ivMyUnlock,
        // and the message names it. ivUnlockRewards, menuBarrier and viewAdvertisementGroupWidth
        // are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
