/*
 * Reports playback failures from a NorvoViaView to a registered handler. The constructor attaches
 * a state listener to the view. Play states -1 and 8 pass the view's error code and message to the
 * handler set through SetOnEvent.
 */
package xyz.doikki.norvovia;

import belletor.Logger;

import xyz.doikki.videoplayer.player.BaseVideoView;

public class PlayExceptionChecker implements PlayerExceptionChecker{

    PlayerExceptionChecker.Event event_;
    BaseVideoView.OnStateChangeListener listener_;
    NorvoViaView norvoViaView_;
    public PlayExceptionChecker(NorvoViaView view) {
        norvoViaView_ = view;
        listener_ = new BaseVideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {

            }

            @Override
            public void onPlayStateChanged(int playState) {
                // play states -1 and 8 are reported as exceptions
                if (playState == -1 || playState == 8) {
                    Logger.logE(Logger.insertLocation("PlayExceptionChecker$1.onPlayStateChanged:23","playState :"+playState+ " is exception"));
                    // The handler is read when the state arrives, so SetOnEvent has to have been
                    // called before a failure state is reported.
                    event_.OnException(norvoViaView_.getErrorCode(), norvoViaView_.getErrorMessage());
                }
            }
        };
        norvoViaView_.addOnStateChangeListener(listener_);
    }

    @Override
    public void Destroy() {
        // Unregisters the listener and drops both references, so a second Destroy does nothing.
        if (norvoViaView_ != null) {
            if (listener_ != null) {
                norvoViaView_.removeOnStateChangeListener(listener_);
                listener_ = null;
                norvoViaView_ = null;
            }
        }
    }

    @Override
    public void SetOnEvent(Event event) {
        event_ = event;
    }
}
