/*
 * Runnable that hands a status code to the owning task's callback, and does nothing when no
 * callback is set.
 */
package reporting;

public class CallbackOnResult implements Runnable {

    public final JsonPostTask owner;

    public final int code;

    public CallbackOnResult(JsonPostTask owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void run() {
        if (owner.callback != null)
            owner.callback.onResult(code);
    }
}
