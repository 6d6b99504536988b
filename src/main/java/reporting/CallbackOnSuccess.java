/*
 * Runnable that, when run, reports success to the owning JsonPostTask's callback, if one is set.
 */
package reporting;

public class CallbackOnSuccess implements Runnable {

    public final JsonPostTask owner;

    public CallbackOnSuccess(JsonPostTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The callback is read at run time, not at construction, so a null callback skips the
        // notification.
        if (owner.callback != null) {
            owner.callback.onSuccess();
        }
    }
}
