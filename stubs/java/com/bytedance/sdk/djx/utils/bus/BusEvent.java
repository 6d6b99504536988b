// Stand-in for the DJX SDK's event bus event.
package com.bytedance.sdk.djx.utils.bus;

public class BusEvent {
}
