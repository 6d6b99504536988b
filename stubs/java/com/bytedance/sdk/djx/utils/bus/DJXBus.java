// Stand-in for the DJX SDK's event bus (the SDK posts no events here).
package com.bytedance.sdk.djx.utils.bus;

public class DJXBus {
    private static final DJXBus INSTANCE = new DJXBus();

    public static DJXBus getInstance() {
        return INSTANCE;
    }

    public void addListener(IBusListener listener) {
    }
}
