/*
 * Keeps one inner player at a time behind IPlayer and moves through a list of sources when
 * playback fails or a next-source event arrives. Play builds a PlayerSourceManager from the list
 * only while no manager exists yet. It then tears down any current player, has the manager create
 * one for the current source, and attaches a relay listener that forwards its events to the
 * listeners registered here. An error from the inner player advances the manager and calls
 * Play(null) again. SourceCallback is told about each teardown and each new start.
 */
package xyz.doikki.norvovia;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

import belletor.Logger;
import belletor.VPlayerConfig;

public class MultiSourcePlayer implements IPlayer {

    /**
     * Hooks around each source change: the old player arrives before it is destroyed, and the new
     * source arrives after its player is created but before that player has a listener or is
     * started.
     */
    public interface SourceCallback {
        // 线路结束，重置之前
        void onBeforeSourceSwitch(IPlayer lastPlayer);
        // 即将播放这一条线路
        void onAfterSourceStart(PlayerSource currentSource);
    }
    /**
     * Created by the first Play and never cleared, so later Play calls reuse it and ignore their
     * list argument.
     */
    PlayerSourceManager playerSorceManager_ = null;
    /**
     * Inner player for the current source; null before the first Play and after Destroy, and
     * replaced on every switch.
     */
    IPlayer player_ = null;
    VPlayerConfig playerConfig_;
    /**
     * Outer listeners stay registered across switches, because each new inner player gets a relay
     * that loops over this list.
     */
    List<NorvoViaEventListener> listeners_ = new LinkedList<>();
    NorvoViaView norvoViaView_;
    private SourceCallback sourceCallback_;

    public MultiSourcePlayer(VPlayerConfig config, NorvoViaView view) {
        playerConfig_ = config;
        norvoViaView_ = view;
    }

    public void setSourceCallback(SourceCallback callback) {
        sourceCallback_ = callback;
    }

    @Override
    public void AddEventListener(NorvoViaEventListener listener) {
        listeners_.add(listener);
    }

    @Override
    public void Destroy() {
        // Destroy tells the callback exactly as a switch does, but the manager is kept.
        if (player_ != null) {
            if (sourceCallback_ != null) {
                sourceCallback_.onBeforeSourceSwitch(player_);
            }
            player_.Destroy();
            player_ = null;
        }
    }

    @Override
    public BufferRange GetBuffered() {
        // While no inner player exists, getters return neutral values: null, zero, speed 1.0 or
        // false.
        if (player_ == null)
            return null;
        return player_.GetBuffered();
    }

    @Override
    public long GetCurrentTime() {
        if (player_ == null)
            return 0;
        return player_.GetCurrentTime();
    }

    @Override
    public long GetDuration() {
        if (player_ == null)
            return 0;
        return player_.GetDuration();
    }

    @Override
    public int GetHeight() {
        if (player_ == null)
            return 0;
        return player_.GetHeight();
    }

    @Override
    public float GetSpeed() {
        if (player_ == null)
            return 1.0f;
        return player_.GetSpeed();
    }

    @Override
    public float GetVolume() {
        if (player_ == null)
            return 0f;
        return player_.GetVolume();
    }

    @Override
    public int GetWidth() {
        if (player_ == null)
            return 0;
        return player_.GetWidth();
    }

    @Override
    public boolean IsLoop() {
        if (player_ == null)
            return false;
        return player_.IsLoop();
    }

    @Override
    public boolean IsMuted() {
        if (player_ == null)
            return false;
        return player_.IsMuted();
    }

    @Override
    public boolean IsPaused() {
        if (player_ == null)
            return false;
        return player_.IsPaused();
    }

    @Override
    public void Pause() {
        if (player_ == null)
            return;
        player_.Pause();
    }

    @Override
    public boolean Play(List<PlayerSource> sources) {
        // If Init fails, false is returned before any player is created.
        if (playerSorceManager_ == null) {
            playerSorceManager_ = new PlayerSourceManager(sources);
            if (playerSorceManager_.Init() == false) {
                return false;
            }
        }
        // The callback runs before Destroy so it can still read the old player's state.
        if (player_ != null) {
            if (sourceCallback_ != null) {
                sourceCallback_.onBeforeSourceSwitch(player_);
            }
            player_.Destroy();
            player_ = null;
        }
        player_ = playerSorceManager_.CreateNorvoVia(norvoViaView_, playerConfig_);
        if (sourceCallback_ != null) {
            sourceCallback_.onAfterSourceStart(playerSorceManager_.getCurrentSource());
        }
        // Attached before the inner Play call so events raised while starting are already relayed.
        player_.AddEventListener(new NorvoViaEventListener() {
            @Override
            public void OnCanPlayThrough() {
                for (NorvoViaEventListener l: listeners_) {
                    l.OnCanPlayThrough();
                }
            }

            @Override
            public void OnEof() {
                for (NorvoViaEventListener l: listeners_) {
                    l.OnEof();
                }
            }

            @Override
            public void OnError(int errCode, String title) {
                // A failure is hidden from the outer listeners while NextSource can move on; with
                // sources A and B, an error on A switches to B, and only if NextSource then
                // reports nothing further do the error code and title reach the outer listeners.
                if (!playerSorceManager_.NextSource()) {
                    Logger.logE(Logger.insertLocation("MultiSourcePlayer$1.OnError:164","sources is empty"));
                    for (NorvoViaEventListener l: listeners_) {
                        l.OnError(errCode, title);
                    }
                    return;
                }
                Logger.logE(Logger.insertLocation("MultiSourcePlayer$1.OnError:170","switch to nextSource"));
                // Passing null is enough because the manager already exists and holds the list.
                Play(null);
            }

            @Override
            public void OnPause() {
                for (NorvoViaEventListener l: listeners_) {
                    l.OnPause();
                }
            }

            @Override
            public void OnPlay() {
                for (NorvoViaEventListener l: listeners_) {
                    l.OnPlay();
                }
            }

            // Forwarded as is; unlike OnError it does not trigger a source switch.
            @Override
            public void OnPlayError(PlayerSource source, int errCode) {
                for (NorvoViaEventListener l: listeners_) {
                    l.OnPlayError(source, errCode);
                }
            }

            @Override
            public void OnPlaying() {
                for (NorvoViaEventListener l: listeners_) {
                    l.OnPlaying();
                }
            }

            @Override
            public void OnTimeUpdate(long currentTime) {
                for (NorvoViaEventListener l: listeners_) {
                    l.OnTimeUpdate(currentTime);
                }
            }

            @Override
            public void OnWaiting() {
                for (NorvoViaEventListener l: listeners_) {
                    l.OnWaiting();
                }
            }
        });
        player_.Play(null);
        return true;
    }

    @Override
    public void RemoveEventListener(NorvoViaEventListener listener) {
        listeners_.remove(listener);
    }

    @Override
    public void Resume() {
        // Unlike the getters, Resume, Seek, the setters and SendEvent have no null check, so they
        // need a successful Play first.
        player_.Resume();
    }

    @Override
    public void Seek(long currentTime) {
        player_.Seek(currentTime);
    }

    @Override
    public void SendEvent(PlayerEvent event, JSONObject data) { // 切换线路
        // NEXT_SOURCE is handled here and never forwarded; if no manager exists or NextSource
        // returns false, nothing changes and the current player keeps running.
        if (event == PlayerEvent.NEXT_SOURCE) {
            if (playerSorceManager_ != null && playerSorceManager_.NextSource()) {
                Logger.logI(Logger.insertLocation("MultiSourcePlayer.SendEvent:129","NorvoViaController: next source -> " + playerSorceManager_.getCurrentSource().url));
                Play(null);
            }
            return;
        }
        player_.SendEvent(event, data);
    }

    @Override
    public void SetLoop(boolean loop) {
        player_.SetLoop(loop);
    }


    @Override
    public void SetMuted(boolean muted) {
        player_.SetMuted(muted);
    }

    @Override
    public void SetSpeed(float speed) {
        player_.SetSpeed(speed);
    }

    @Override
    public void SetVolume(float volume) {
        player_.SetVolume(volume);
    }

    @Override
    public JSONObject SyncInfo() {
        // An empty object stands in when no player exists.
        if (player_ != null) {
            return player_.SyncInfo();
        }
        return new JSONObject();
    }

    @Override
    public PlayerSource getCurrentSource() {
        // Null until the first Play has created the manager.
        if (playerSorceManager_ != null) {
            return playerSorceManager_.getCurrentSource();
        }
        return null;
    }
}
