/*
 * Connects the views of the fragment_home_short_video layout to typed final fields, so callers
 * reach them without their own id lookups. Both inflate overloads end in bind, which can also take
 * a tree inflated elsewhere. bind looks up eight child views in a fixed order and builds the
 * object only when all are found. Otherwise it throws, naming the first id it could not find.
 */
package vzan.live.chuan_shan_jia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vzan.live.chuan_shan_jia.R;

public final class FragmentHomeShortVideoBinding implements ViewBinding {

    /**
     * The layout's top view, cast to ConstraintLayout in bind; getRoot returns this same object.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final View itemAggregation;

    @NonNull
    public final View itemRecommended;

    @NonNull
    public final ImageView ivAggregation;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivBack2Top;

    @NonNull
    public final ImageView ivRecommended;

    @NonNull
    public final View viewTitleBg;


    public FragmentHomeShortVideoBinding(@NonNull ConstraintLayout root,
                                               @NonNull FrameLayout fragmentContainer,
                                               @NonNull View itemAggregation,
                                               @NonNull View itemRecommended,
                                               @NonNull ImageView ivAggregation,
                                               @NonNull ImageView ivBack,
                                               @NonNull ImageView ivBack2Top,
                                               @NonNull ImageView ivRecommended,
                                               @NonNull View viewTitleBg) {
        this.root = root;
        this.fragmentContainer = fragmentContainer;
        this.itemAggregation = itemAggregation;
        this.itemRecommended = itemRecommended;
        this.ivAggregation = ivAggregation;
        this.ivBack = ivBack;
        this.ivBack2Top = ivBack2Top;
        this.ivRecommended = ivRecommended;
        this.viewTitleBg = viewTitleBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentHomeShortVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is
        // attached nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeShortVideoBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still lets parent supply layout params. Passing true
        // here would make inflate return parent instead of the layout root, and bind would then
        // search the wrong tree.
        View root = inflater.inflate(R.layout.fragment_home_short_video, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeShortVideoBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so a failure can name the missing one.
        int id;
        // A failed lookup breaks out of this labeled block to the throw below, with id still
        // naming the absent view. Lookups run in this order, so if several views are absent,
        // fragment_container is the one reported.
        missingId: {
            id = R.id.fragment_container;
            // findChildViewById searches beneath rootView, and the assignment casts the result. A
            // view with this id but another class therefore throws ClassCastException instead of
            // the missing-view error.
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.itemAggregation;
            View itemAggregation = ViewBindings.findChildViewById(rootView, id);
            if (itemAggregation == null) {
                break missingId;
            }

            id = R.id.itemRecommended;
            View itemRecommended = ViewBindings.findChildViewById(rootView, id);
            if (itemRecommended == null) {
                break missingId;
            }

            id = R.id.ivAggregation;
            ImageView ivAggregation = ViewBindings.findChildViewById(rootView, id);
            if (ivAggregation == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivBack2Top;
            ImageView ivBack2Top = ViewBindings.findChildViewById(rootView, id);
            if (ivBack2Top == null) {
                break missingId;
            }

            id = R.id.ivRecommended;
            ImageView ivRecommended = ViewBindings.findChildViewById(rootView, id);
            if (ivRecommended == null) {
                break missingId;
            }

            id = R.id.viewTitleBg;
            View viewTitleBg = ViewBindings.findChildViewById(rootView, id);
            if (viewTitleBg == null) {
                break missingId;
            }

            // A top view that is not a ConstraintLayout throws ClassCastException here, and only
            // after all eight lookups have passed.
            return new FragmentHomeShortVideoBinding((ConstraintLayout) rootView, fragmentContainer,
                    itemAggregation, itemRecommended, ivAggregation, ivBack, ivBack2Top, ivRecommended,
                    viewTitleBg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
