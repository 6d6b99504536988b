// Stand-in for a Pangolin in-feed ad (express or self-rendered); the stand-in loader never returns one.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface TTFeedAd {
    void setDislikeCallback(Activity activity, DislikeInteractionCallback callback);

    MediationManager getMediationManager();

    void setExpressRenderListener(ExpressRenderListener listener);

    void render();

    View getAdView();

    String getTitle();

    String getDescription();

    List<String> getImageUrls();

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener);

    interface MediationManager {
        boolean isExpress();
    }

    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);
    }

    interface ExpressRenderListener {
        void onRenderSuccess(View view, float width, float height, boolean isExpress);

        void onRenderFail(View view, String msg, int code);
    }

    interface AdInteractionListener {
        void onAdClicked(View view, TTFeedAd ad);

        void onAdShow(TTFeedAd ad);
    }
}
