/*
 * Merges two checkers watching one NorvoViaView into a single reporter: each checker reports to
 * this object, which relays the error to the one listener set by SetOnEvent, and Destroy reaches
 * both checkers.
 */
package xyz.doikki.norvovia;

import java.util.LinkedList;
import java.util.List;

public class PlayerExceptionCheckerManager implements PlayerExceptionChecker.Event, PlayerExceptionChecker {

    PlayerExceptionChecker.Event event_;
    List<PlayerExceptionChecker> exceptionCheckers_;

    public PlayerExceptionCheckerManager(final NorvoViaView norvoViaView, boolean fromSeek) {
        exceptionCheckers_ = new LinkedList<PlayerExceptionChecker>();
        exceptionCheckers_.add(new PlayExceptionChecker(norvoViaView));
        exceptionCheckers_.add(new StalledExceptionChecker(norvoViaView, fromSeek));

        for (PlayerExceptionChecker checker : exceptionCheckers_) {
            // Registering itself as each checker's listener funnels both error sources into
            // OnException.
            checker.SetOnEvent(this);
        }
    }

    @Override
    public void Destroy() {
        for (PlayerExceptionChecker checker : exceptionCheckers_) {
            checker.Destroy();
        }
    }

    @Override
    public void OnException(int errCode, String errMsg) {
        // event_ stays null until SetOnEvent runs, so it must be set before any checker reports.
        event_.OnException(errCode, errMsg);
    }

    @Override
    public void SetOnEvent(Event event) {
        event_ = event;
    }
}
