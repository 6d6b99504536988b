// Stand-in for the DJX SDK's ad-video preload event.
package com.bytedance.sdk.djx.model.ev;

import com.bytedance.sdk.djx.utils.bus.BusEvent;

public class BEADVideoPreload extends BusEvent {
    public String getKey() {
        return null;
    }

    public String getUrl() {
        return null;
    }

    public long getSize() {
        return 0;
    }
}
