// Stand-in for Flutter's loader: there are no Dart assets to load, so initialisation completes at once.
package io.flutter.embedding.engine.loader;

import android.content.Context;
import android.os.Handler;

public class FlutterLoader {
    public void startInitialization(Context applicationContext) {
    }

    /**
     * Flutter throws here unless startInitialization ran first, on the main thread; this stub
     * checks neither.
     */
    public void ensureInitializationComplete(Context applicationContext, String[] args) {
    }

    public void ensureInitializationCompleteAsync(Context applicationContext, String[] args, Handler callbackHandler, Runnable callback) {
        callbackHandler.post(callback);
    }
}
