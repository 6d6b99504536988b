// Stand-in for the DJX SDK's sliding tab strip.
package com.bytedance.sdk.djx.core.business.view.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class NewsPagerSlidingTab extends HorizontalScrollView {
    public NewsPagerSlidingTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
