// Stand-in for the DJX SDK's loading layout.
package com.bytedance.sdk.djx.core.business.view.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DJXDmtLoadingLayout extends FrameLayout {
    public DJXDmtLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
