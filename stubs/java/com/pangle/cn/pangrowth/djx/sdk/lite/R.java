// Stand-in for the DJX SDK's resource ids (its layouts are not in this app, so no view carries them).
package com.pangle.cn.pangrowth.djx.sdk.lite;

public final class R {
    public static final class id {
        public static final int djx_draw_seekview_seekbar = 0x7e0b0001;
        public static final int djx_draw_seekview_tip_layout = 0x7e0b0002;
    }
}
