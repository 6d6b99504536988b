// Stand-in for the DJX SDK's pull-refresh layout.
package com.bytedance.sdk.djx.core.business.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DJXRefreshLayout2 extends FrameLayout {
    public DJXRefreshLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
