/*
 * Contract for error reporters: Event receives code and message, Destroy releases.
 */
package xyz.doikki.norvovia;

public interface PlayerExceptionChecker {
    void Destroy();

    interface Event {
        void OnException(int errCode, String errMsg);
    }

    void SetOnEvent(Event event);
}
