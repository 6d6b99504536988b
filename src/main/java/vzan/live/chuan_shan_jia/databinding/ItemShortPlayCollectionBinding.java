/*
 * Connects the item_short_play_collection layout to typed fields through the same
 * inflate-then-bind path. bind casts the top view, finds two children by id, and throws, naming
 * the missing one, if either is absent. The layout field and root hold the same ConstraintLayout
 * object.
 */
package vzan.live.chuan_shan_jia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vzan.live.chuan_shan_jia.R;

public final class ItemShortPlayCollectionBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    /**
     * Same object as root, since bind fills both from one cast of rootView.
     */
    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final ImageFilterView videoCover;

    @NonNull
    public final TextView name;


    public ItemShortPlayCollectionBinding(@NonNull ConstraintLayout root,
                                                @NonNull ConstraintLayout layout,
                                                @NonNull ImageFilterView videoCover,
                                                @NonNull TextView name) {
        this.root = root;
        this.layout = layout;
        this.videoCover = videoCover;
        this.name = name;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemShortPlayCollectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemShortPlayCollectionBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params, and the view is added by hand below. A null parent
        // with attachToParent true throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.item_short_play_collection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemShortPlayCollectionBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so a failure can name the missing one.
        int id;
        missingId: {
            // The cast runs before any lookup, so a top view that is not a ConstraintLayout fails
            // with ClassCastException even when both children are present.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            id = R.id.ivVideoCover;
            ImageFilterView videoCover = ViewBindings.findChildViewById(rootView, id);
            if (videoCover == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            return new ItemShortPlayCollectionBinding((ConstraintLayout) rootView, layout, videoCover,
                    name);
        }
        // id holds tvName if the second lookup failed and ivVideoCover if the first did, so the
        // message names the first absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
