/*
 * Wraps a MultiSourcePlayerStater so the inner player can be torn down and rebuilt while callers
 * keep one stable IPlayer. The inner player is created at construction and destroyed on end of
 * stream, on error or on Destroy; the next Play creates it again. Setters record their value as
 * pending and forward it whenever an inner player exists, and a newly created player has the
 * recorded values replayed. Inner events pass through a wrapper listener that forwards them to the
 * outer listener when one is set. While no inner player exists, the getters return fixed defaults.
 */
package xyz.doikki.norvovia;

import java.util.List;

import org.json.JSONObject;

import belletor.Logger;
import belletor.VPlayerConfig;

public class PlayerLifecycle implements IPlayer {

    private IPlayer.NorvoViaEventListener eventListener_;

    /**
     * True once the current inner player has been given a listener and its sources; it is reset
     * whenever a new inner player is made, so Play starts each inner player once.
     */
    boolean isPlayed_ = false;

    /**
     * The boxed fields use null to mean never set; volume is a primitive, so hasPendingVolume_
     * tracks that case instead.
     */
    private Boolean pendingLoop_;
    private Boolean pendingMuted_;
    private float pendingVolume_;
    private boolean hasPendingVolume_;
    private Float pendingSpeed_;

    private List<PlayerSource> sources_;
    private final VPlayerConfig config_;
    private final NorvoViaView norvoViaView_;
    /**
     * Null between teardown and the next Play; every method checks it before delegating.
     */
    private IPlayer nextPlayer_;

    public PlayerLifecycle(final VPlayerConfig config, NorvoViaView norvoViaView) {
        config_ = config;
        norvoViaView_ = norvoViaView;
        nextPlayer_ = new MultiSourcePlayerStater(config, norvoViaView);
    }

    /**
     * Replays only values that have been set at least once, in volume, mute, loop, speed order;
     * values never set keep the inner player's own defaults.
     */
    private void applyPendingStates() {
        if (hasPendingVolume_) {
            nextPlayer_.SetVolume(pendingVolume_);
        }
        if (pendingMuted_ != null) {
            nextPlayer_.SetMuted(pendingMuted_);
        }
        if (pendingLoop_ != null) {
            nextPlayer_.SetLoop(pendingLoop_);
        }
        if (pendingSpeed_ != null) {
            nextPlayer_.SetSpeed(pendingSpeed_);
        }
    }

    /**
     * Each Play that starts a fresh inner player attaches a new instance of this wrapper.
     */
    private NorvoViaEventListener createInnerListener() {
        return new NorvoViaEventListener() {

            @Override
            public void OnCanPlayThrough() {
                if (eventListener_ != null) {
                    eventListener_.OnCanPlayThrough();
                }
            }

            @Override
            public void OnEof() {
                // The player is destroyed before forwarding, so while handling OnEof the outer
                // listener sees default getter values, such as GetCurrentTime returning 0.
                nextPlayer_.Destroy();
                nextPlayer_ = null;
                Logger.logI("player is eof, destroy current player");

                if (eventListener_ != null) {
                    eventListener_.OnEof();
                }
            }

            @Override
            public void OnError(int code, String errMsg) {
                // Forwarded before teardown, the reverse of OnEof, so the outer listener can still
                // query the failed player.
                if (eventListener_ != null) {
                    eventListener_.OnError(code, errMsg);
                }

                Logger.logI("player is error, destroy current player");
                nextPlayer_.Destroy();
                nextPlayer_ = null;
            }

            @Override
            public void OnPause() {
                if (eventListener_ != null) {
                    eventListener_.OnPause();
                }
            }

            @Override
            public void OnPlay() {
                if (eventListener_ != null) {
                    eventListener_.OnPlay();
                }
            }

            @Override
            public void OnPlayError(PlayerSource source, int errCode) {
                if (eventListener_ != null) {
                    eventListener_.OnPlayError(source, errCode);
                }
            }

            @Override
            public void OnPlaying() {
                if (eventListener_ != null) {
                    eventListener_.OnPlaying();
                }
            }

            @Override
            public void OnTimeUpdate(long currentTime) {
                if (eventListener_ != null) {
                    eventListener_.OnTimeUpdate(currentTime);
                }
            }

            @Override
            public void OnWaiting() {
                if (eventListener_ != null) {
                    eventListener_.OnWaiting();
                }
            }
        };
    }

    @Override
    public void AddEventListener(NorvoViaEventListener eventListener) {
        eventListener_ = eventListener;
    }

    @Override
    public void Destroy() {
        // A repeated call finds the field null and returns without doing anything.
        if (null == nextPlayer_) {
            return;
        }

        nextPlayer_.Destroy();
        nextPlayer_ = null;
    }

    @Override
    public BufferRange GetBuffered() {
        if (null != nextPlayer_) {
            return nextPlayer_.GetBuffered();
        }
        return null;
    }

    @Override
    public long GetCurrentTime() {
        if (nextPlayer_ != null) {
            return nextPlayer_.GetCurrentTime();
        }
        return 0;
    }

    @Override
    public long GetDuration() {
        if (nextPlayer_ != null) {
            return nextPlayer_.GetDuration();
        }
        return 0;
    }

    @Override
    public int GetHeight() {
        if (nextPlayer_ != null) {
            return nextPlayer_.GetHeight();
        }
        return 0;
    }

    @Override
    public float GetSpeed() {
        if (nextPlayer_ != null) {
            return nextPlayer_.GetSpeed();
        }
        return 1.0f;
    }

    @Override
    public float GetVolume() {
        if (nextPlayer_ != null) {
            return nextPlayer_.GetVolume();
        }
        return 1.0f;
    }

    @Override
    public int GetWidth() {
        if (nextPlayer_ != null) {
            return nextPlayer_.GetWidth();
        }
        return 0;
    }

    @Override
    public boolean IsLoop() {
        if (nextPlayer_ != null) {
            return nextPlayer_.IsLoop();
        }
        return false;
    }

    @Override
    public boolean IsMuted() {
        if (nextPlayer_ != null) {
            return nextPlayer_.IsMuted();
        }
        return false;
    }

    @Override
    public boolean IsPaused() {
        if (nextPlayer_ != null) {
            return nextPlayer_.IsPaused();
        }
        return false;
    }

    @Override
    public void Pause() {
        if (null == nextPlayer_) {
            return;
        }

        nextPlayer_.Pause();
    }

    @Override
    public boolean Play(List<PlayerSource> sources) {
        // An empty list is logged and returns true without creating or resuming any player.
        if (sources.isEmpty()) {
            Logger.logE("sources is empty");
            return true;
        }
        sources_ = sources;

        // After EOF, error or Destroy, a new inner player is built and pending settings are
        // replayed; the constructor's player skips this replay because setters called before the
        // first Play reach it directly.
        if (null == nextPlayer_) {
            nextPlayer_ = new MultiSourcePlayerStater(config_, norvoViaView_);
            isPlayed_ = false;
            applyPendingStates();

            Logger.logI("create player");
        }

        // Repeated Play calls on a running player skip this block and only resume it, so Play
        // after Pause does not restart the sources.
        if (!isPlayed_) {
            nextPlayer_.AddEventListener(createInnerListener());
            nextPlayer_.Play(sources_);
            isPlayed_ = true;
        }

        Logger.logI("resume player");
        // Runs on every Play that reaches this point, including the first.
        nextPlayer_.Resume();

        return true;
    }

    @Override
    public void RemoveEventListener(NorvoViaEventListener eventListener) {
        // Clears the field only when the same instance is passed; any other listener object leaves
        // it in place.
        if (eventListener_ == eventListener) {
            eventListener_ = null;
        }
    }

    @Override
    public void Resume() {
        if (null == nextPlayer_) {
            return;
        }

        nextPlayer_.Resume();
    }

    @Override
    public void Seek(long time) {
        if (null == nextPlayer_) {
            return;
        }

        nextPlayer_.Seek(time);
    }

    @Override
    public void SendEvent(PlayerEvent e, JSONObject data) {
        if (nextPlayer_ != null) {
            nextPlayer_.SendEvent(e, data);
        }
    }

    @Override
    public void SetLoop(boolean loop) {
        // Recorded even when no inner player exists, so a later rebuilt player receives it.
        pendingLoop_ = loop;
        if (null == nextPlayer_) {
            return;
        }
        nextPlayer_.SetLoop(loop);
    }

    @Override
    public void SetMuted(boolean muted) {
        pendingMuted_ = muted;
        if (null == nextPlayer_) {
            return;
        }

        nextPlayer_.SetMuted(muted);
    }

    @Override
    public void SetSpeed(float speed) {
        pendingSpeed_ = speed;
        if (null == nextPlayer_) {
            return;
        }

        nextPlayer_.SetSpeed(speed);
    }

    @Override
    public void SetVolume(float volume) {
        hasPendingVolume_ = true;
        pendingVolume_ = volume;
        if (null == nextPlayer_) {
            return;
        }

        nextPlayer_.SetVolume(volume);
    }

    @Override
    public JSONObject SyncInfo() {
        if (nextPlayer_ != null) {
            return nextPlayer_.SyncInfo();
        }
        return new JSONObject();
    }

    @Override
    public PlayerSource getCurrentSource() {
        if (nextPlayer_ != null) {
            return nextPlayer_.getCurrentSource();
        }
        return null;
    }

    /**
     * Only stores the list; the next Play overwrites it with its own argument.
     */
    public void setSources(List<PlayerSource> sources) {
        sources_ = sources;
    }
}
