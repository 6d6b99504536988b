/*
 * Wraps the inflated fragment_tbs_shop_main layout in one object that holds a typed, final
 * reference to each required child view. The inflate overloads inflate the layout without letting
 * the inflater attach it, optionally add it to the parent themselves, and then hand the root to
 * bind. bind looks up each child by ID in a fixed order, and the first ID it cannot find ends the
 * lookup with a NullPointerException naming that resource. If every lookup succeeds, bind passes
 * all the views to the constructor, which only stores them.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ansen.shape.AnsenTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.WebView;
import com.vellevik.lib_base.widget.MarqueeTextView;
import com.norvovia.R;

public final class FragmentTbsShopMainBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ImageView finishButton;

    @NonNull
    public final AnsenTextView qrcodeButton;

    @NonNull
    public final ImageView setButton;

    @NonNull
    public final ImageView emptyView;

    @NonNull
    public final LinearLayout llContainer;

    @NonNull
    public final LinearLayout llButtonContainer;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RelativeLayout topBar;

    @NonNull
    public final MarqueeTextView titleText;

    @NonNull
    public final TextView urlText;

    /**
     * This is the WebView class from the com.tencent.smtt.sdk package, not android.webkit.WebView,
     * so calls on it follow that SDK's API.
     */
    @NonNull
    public final WebView webView;

    public FragmentTbsShopMainBinding(@NonNull LinearLayout rootLayout,
                                                 @NonNull ImageView backButton,
                                                 @NonNull ImageView finishButton,
                                                 @NonNull AnsenTextView qrcodeButton,
                                                 @NonNull ImageView setButton, 
                                                 @NonNull ImageView emptyView,
                                                 @NonNull LinearLayout llContainer,
                                                 @NonNull LinearLayout llButtonContainer,
                                                 @NonNull ProgressBar progressBar,
                                                 @NonNull SmartRefreshLayout refreshLayout,
                                                 @NonNull RelativeLayout topBar,
                                                 @NonNull MarqueeTextView titleText,
                                                 @NonNull TextView urlText,
                                                 @NonNull WebView webView) {
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.finishButton = finishButton;
        this.qrcodeButton = qrcodeButton;
        this.setButton = setButton;
        this.emptyView = emptyView;
        this.llContainer = llContainer;
        this.llButtonContainer = llButtonContainer;
        this.progressBar = progressBar;
        this.refreshLayout = refreshLayout;
        this.topBar = topBar;
        this.titleText = titleText;
        this.urlText = urlText;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the stored root, which is the view inflate produced when the binding came from
        // inflate.
        return rootLayout;
    }

    @NonNull
    public static FragmentTbsShopMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent and false leaves the view detached, with no layout params
        // generated from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTbsShopMainBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // attachToParent is always false here, so the parent is used only to build layout params
        // and attaching is done by hand below.
        View root = inflater.inflate(R.layout.fragment_tbs_shop_main, parent, false);
        if (attachToParent) {
            // When attachToParent is true the parent must be non-null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        // bind runs after the view was added, so a missing-ID failure is thrown with the view
        // already in the parent.
        return bind(root);
    }

    @NonNull
    public static FragmentTbsShopMainBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so after a break it is exactly the ID that was
        // not found.
        int id;
        // Every null check breaks out of this labeled block to the shared error path below, and
        // the block itself is left normally only by the return.
        missingId:
        {
            // For example, if btn_back is found but btn_finish is not, id still holds
            // R.ViewIds.btn_finish at the break, and the error message names that view.
            id = R.ViewIds.btn_back;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.ViewIds.btn_finish;
            ImageView finishButton = ViewBindings.findChildViewById(rootView, id);
            if (finishButton == null) {
                break missingId;
            }

            id = R.ViewIds.btn_qrcode;
            AnsenTextView qrcodeButton = ViewBindings.findChildViewById(rootView, id);
            if (qrcodeButton == null) {
                break missingId;
            }

            id = R.ViewIds.btn_set;
            ImageView setButton = ViewBindings.findChildViewById(rootView, id);
            if (setButton == null) {
                break missingId;
            }

            id = R.ViewIds.emptyView;
            ImageView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.ViewIds.ll;
            LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
            if (llContainer == null) {
                break missingId;
            }

            id = R.ViewIds.ll_btn;
            LinearLayout llButtonContainer = ViewBindings.findChildViewById(rootView, id);
            if (llButtonContainer == null) {
                break missingId;
            }

            id = R.ViewIds.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.ViewIds.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.ViewIds.rl_top;
            RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            id = R.ViewIds.tv_title;
            MarqueeTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.ViewIds.tv_url;
            TextView urlText = ViewBindings.findChildViewById(rootView, id);
            if (urlText == null) {
                break missingId;
            }

            id = R.ViewIds.web_view;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout; a root of any other type throws
            // ClassCastException here, even though all the children were found.
            return new FragmentTbsShopMainBinding((LinearLayout) rootView, backButton, finishButton,
                    qrcodeButton, setButton, emptyView, llContainer,llButtonContainer,progressBar,
                    refreshLayout, topBar, titleText, urlText, webView);
        }
        // Turns the numeric ID into its full resource name for the message;
        // Resources.getResourceName throws Resources.NotFoundException if the ID is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as NullPointerException, so callers that catch other
        // exception types will not catch it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
