// Stand-in for the DJX SDK's draw-feed pull-refresh title view.
package com.bytedance.sdk.djx.core.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DJXDrawTitleRefresh extends FrameLayout {
    public DJXDrawTitleRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
