/*
 * Lazily creates one MainHandler bound to the main Looper. The volatile field is checked once
 * before locking and again after, so calls after the first skip synchronization.
 */
package threading;

import android.os.Looper;

/**
 * Lazily creates the shared main-looper handler using double-checked locking.
 */
public final class MainHandlerHolder {

    public static volatile MainHandler instance;

    public static MainHandler getInstance() {

        if (instance == null) {

            synchronized(MainHandlerHolder.class) {

                // Without this second check, a thread that waited for the lock would replace an
                // existing handler.
                if (instance == null) {
                    instance = new MainHandler(Looper.getMainLooper());
                }
            }
        }

        return instance;
    }
}
