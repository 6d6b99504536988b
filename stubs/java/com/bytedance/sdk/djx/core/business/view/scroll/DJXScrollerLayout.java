// Stand-in for the DJX SDK's vertical scroller layout.
package com.bytedance.sdk.djx.core.business.view.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class DJXScrollerLayout extends LinearLayout {
    public DJXScrollerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void stopScroll() {
    }
}
