// Stand-in for com.king.view.viewfinderview.ViewfinderView (used by zxing-lite's layout and ActivityWechatQrcodeBinding): an empty view.
package com.king.view.viewfinderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ViewfinderView extends View {
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
