/*
 * TextView that always reports being focused, so behaviour gated on focus runs without the view
 * receiving focus.
 */
package com.vellevik.lib_base.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView {
    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Any caller of isFocused on this view sees true as well, even while another view holds focus.
     */
    @Override
    public boolean isFocused() {
        //始终视为获得焦点，跑马灯才会滚动
        return true;
    }
}
