// Stand-in for the DJX SDK's widget factory (drama home and draw feed pages).
package com.bytedance.sdk.djx.interfaces.widget;

import com.bytedance.sdk.djx.interfaces.listener.IDJXAdListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaHomeListener;

public interface IDJXWidgetFactory {
    IDJXWidget createDramaHome(IDJXDramaHomeListener listener, IDJXAdListener adListener);

    IDJXWidget createDraw(IDJXAdListener adListener);
}
