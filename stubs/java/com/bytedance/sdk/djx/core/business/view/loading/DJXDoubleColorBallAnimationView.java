// Stand-in for the DJX SDK's two-ball loading animation (draws nothing).
package com.bytedance.sdk.djx.core.business.view.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DJXDoubleColorBallAnimationView extends View {
    public DJXDoubleColorBallAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
