// Stand-in for TTVideoEngine's seek callback.
package com.ss.ttvideoengine;

public interface SeekCompletionListener {
    void onCompletion(boolean success);
}
