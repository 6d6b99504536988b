/*
 * Connects the mediation_listitem_ad_download_btn_layout layout, whose top view must be a
 * LinearLayout, to fields for its two buttons. Either inflate overload ends in bind. bind looks
 * the buttons up in order and, before the object is built, throws naming the first absent id.
 */
package vzan.live.chuan_shan_jia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vzan.live.chuan_shan_jia.R;

public final class MediationListitemAdDownloadBtnLayoutBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final Button removeButton;

    @NonNull
    public final Button stopButton;


    public MediationListitemAdDownloadBtnLayoutBinding(@NonNull LinearLayout root,
                                                             @NonNull Button removeButton,
                                                             @NonNull Button stopButton) {
        this.root = root;
        this.removeButton = removeButton;
        this.stopButton = stopButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static MediationListitemAdDownloadBtnLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediationListitemAdDownloadBtnLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps inflate returning the layout root rather than parent.
        // Attachment, when asked for, is done by addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.mediation_listitem_ad_download_btn_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediationListitemAdDownloadBtnLayoutBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so a failure can name the missing one.
        int id;
        // Breaking out of this block skips the return and reaches the throw, so a binding is never
        // built with a null button.
        missingId: {
            id = R.id.btn_listitem_remove;
            Button removeButton = ViewBindings.findChildViewById(rootView, id);
            if (removeButton == null) {
                break missingId;
            }

            id = R.id.btn_listitem_stop;
            Button stopButton = ViewBindings.findChildViewById(rootView, id);
            if (stopButton == null) {
                break missingId;
            }

            // The LinearLayout cast is checked only after both buttons are found; another root
            // type throws ClassCastException.
            return new MediationListitemAdDownloadBtnLayoutBinding((LinearLayout) rootView, removeButton,
                    stopButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
