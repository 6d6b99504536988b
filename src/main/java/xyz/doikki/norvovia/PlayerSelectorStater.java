/*
 * Wraps a PlayerSelector to add playback statistics, while forwarding every IPlayer call and event
 * to it or from it. It counts OnError events per error code, logs the time between successive
 * OnPlayError events, and merges the total lifetime and the error counts into the selector's
 * SyncInfo. Destroy freezes that result, so later SyncInfo calls return the snapshot taken at
 * destruction.
 */
package xyz.doikki.norvovia;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import belletor.Logger;
import belletor.VPlayerConfig;

public class PlayerSelectorStater implements IPlayer {
    private final PlayerSelector nextPlayer_;
    private final long startTimeMs_ = System.currentTimeMillis();
    /**
     * Keyed by error code. Only errors that the selector reports as final land here, since
     * fallback attempts arrive as OnPlayError instead.
     */
    private final HashMap<Integer, Integer> errorCounts_ = new HashMap<>();
    /**
     * Null until Destroy; after that SyncInfo returns it and no longer queries the selector.
     */
    private JSONObject cachedSyncInfo_;
    private NorvoViaEventListener externalListener_;
    /**
     * Start of the current attempt: set at construction and reset after each OnPlayError.
     */
    private long lastPlayTimeMs_ = System.currentTimeMillis();

    public PlayerSelectorStater(PlayerSource source, NorvoViaView norvoViaView, VPlayerConfig playerConfig) {
        nextPlayer_ = new PlayerSelector(source, norvoViaView, playerConfig);
        // Registered only after the selector's constructor has already created and started its
        // first player.
        nextPlayer_.AddEventListener(new NorvoViaEventListener() {
            @Override
            public void OnCanPlayThrough() {
                if (externalListener_ != null) {
                    externalListener_.OnCanPlayThrough();
                }
            }

            @Override
            public void OnEof() {
                if (externalListener_ != null) {
                    externalListener_.OnEof();
                }
            }

            @Override
            public void OnError(int code, String msg) {
                // An unseen code starts at 0, so its first occurrence stores 1.
                Integer count = errorCounts_.get(code);
                if (count == null) {
                    count = 0;
                }
                count++;
                errorCounts_.put(code, count);

                if (externalListener_ != null) {
                    externalListener_.OnError(code, msg);
                }
            }

            @Override
            public void OnPause() {
                if (externalListener_ != null) {
                    externalListener_.OnPause();
                }
            }

            @Override
            public void OnPlay() {
                if (externalListener_ != null) {
                    externalListener_.OnPlay();
                }
            }

            @Override
            public void OnPlayError(PlayerSource source, int playerType) {
                long nowMs = System.currentTimeMillis();
                // Elapsed time of the failed attempt: e.g. a failure 3000 ms after construction
                // logs 3000, and a second failure 2000 ms later logs 2000 because lastPlayTimeMs_
                // was reset in between.
                long usedTimeMs = nowMs - lastPlayTimeMs_;
                Logger.logE(Logger.insertLocation("PlayerSelectorStater$1.OnPlayError:51", "source:" + source.Dump() + " playerType:" + playerType + " time:" + usedTimeMs + "ms"));
                Logger.logSI("player_time", usedTimeMs);
                Logger.logSI("player_type", playerType);
                lastPlayTimeMs_ = System.currentTimeMillis();
                if (externalListener_ != null) {
                    externalListener_.OnPlayError(source, playerType);
                }
            }

            @Override
            public void OnPlaying() {
                if (externalListener_ != null) {
                    externalListener_.OnPlaying();
                }
            }

            @Override
            public void OnTimeUpdate(long time) {
                if (externalListener_ != null) {
                    externalListener_.OnTimeUpdate(time);
                }
            }

            @Override
            public void OnWaiting() {
                if (externalListener_ != null) {
                    externalListener_.OnWaiting();
                }
            }
        });
    }

    @Override
    public void AddEventListener(NorvoViaEventListener listener) {
        externalListener_ = listener;
    }

    @Override
    public void Destroy() {
        // Taken before the selector is destroyed, so the snapshot still includes the last player's
        // info and the total time up to this moment.
        cachedSyncInfo_ = SyncInfo();
        nextPlayer_.Destroy();
    }

    @Override
    public BufferRange GetBuffered() {
        return nextPlayer_.GetBuffered();
    }

    @Override
    public long GetCurrentTime() {
        return nextPlayer_.GetCurrentTime();
    }

    @Override
    public long GetDuration() {
        return nextPlayer_.GetDuration();
    }

    @Override
    public int GetHeight() {
        return nextPlayer_.GetHeight();
    }

    @Override
    public float GetSpeed() {
        return nextPlayer_.GetSpeed();
    }

    @Override
    public float GetVolume() {
        return nextPlayer_.GetVolume();
    }

    @Override
    public int GetWidth() {
        return nextPlayer_.GetWidth();
    }

    @Override
    public boolean IsLoop() {
        return nextPlayer_.IsLoop();
    }

    @Override
    public boolean IsMuted() {
        return nextPlayer_.IsMuted();
    }

    @Override
    public boolean IsPaused() {
        return nextPlayer_.IsPaused();
    }

    @Override
    public void Pause() {
        nextPlayer_.Pause();
    }

    @Override
    public boolean Play(List<PlayerSource> sources) {
        return nextPlayer_.Play(sources);
    }

    @Override
    public void RemoveEventListener(NorvoViaEventListener listener) {
        externalListener_ = null;
    }

    @Override
    public void Resume() {
        nextPlayer_.Resume();
    }

    @Override
    public void Seek(long time) {
        nextPlayer_.Seek(time);
    }

    @Override
    public void SendEvent(PlayerEvent event, JSONObject data) {
        nextPlayer_.SendEvent(event, data);
    }

    @Override
    public void SetLoop(boolean loop) {
        nextPlayer_.SetLoop(loop);
    }

    @Override
    public void SetMuted(boolean muted) {
        nextPlayer_.SetMuted(muted);
    }

    @Override
    public void SetSpeed(float speed) {
        nextPlayer_.SetSpeed(speed);
    }

    @Override
    public void SetVolume(float volume) {
        nextPlayer_.SetVolume(volume);
    }

    @Override
    public PlayerSource getCurrentSource() {
        return nextPlayer_.getCurrentSource();
    }

    @Override
    public JSONObject SyncInfo() {
        // Adds "total_time" (ms since this object was created) and, when any error was counted,
        // "error_counts" mapping each code as a string to its count; e.g. code 2004 seen twice
        // gives {"2004": 2}.
        if (cachedSyncInfo_ != null) {
            return cachedSyncInfo_;
        }

        JSONObject result = nextPlayer_.SyncInfo();
        if (result == null) {
            result = new JSONObject();
        }
        long totalTimeMs = System.currentTimeMillis() - startTimeMs_;
        try {
            result.put("total_time", totalTimeMs);
            if (!errorCounts_.isEmpty()) {
                JSONObject errorCounts = new JSONObject();
                for (Map.Entry<Integer, Integer> entry : errorCounts_.entrySet()) {
                    errorCounts.put(String.valueOf(entry.getKey()), entry.getValue());
                }
                result.put("error_counts", errorCounts);
            }
        } catch (Exception ignored) {
        }
        return result;
    }
}
