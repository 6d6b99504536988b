// Stand-in for the DJX SDK's adapter of TTVideoEngine's listeners.
package com.bytedance.sdk.ttplayer.player;

import com.ss.ttvideoengine.SARChangeListener;
import com.ss.ttvideoengine.VideoEngineListener;

public abstract class TTListenerWrapper implements VideoEngineListener, SARChangeListener {
}
