/*
 * Runs one playback attempt at a time for a single source and falls back to another player
 * implementation when the current one fails. The source type selects an ordered list of player
 * types from PLAYER_TYPE_TABLE, and the first entry is used at construction. createProxy builds a
 * PlayerStater for the current type, carries volume, mute and loop over from the previous attempt,
 * and starts it at once. The inner listener relays events to the single external listener, and on
 * an error it either moves to the next type in the list or reports a final OnError. Each replaced
 * player's SyncInfo is kept so that SyncInfo can report every attempt in order.
 */
package xyz.doikki.norvovia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import belletor.Logger;
import belletor.VPlayerConfig;

public class PlayerSelector implements IPlayer {
    public static final int PLAYER_TYPE_EXO = 1;
    public static final int PLAYER_TYPE_IJK = 0;
    public static final int PLAYER_TYPE_AGORA = 2;
    /**
     * Ordered fallback list per source type: the first entry is tried first, and later entries are
     * tried only after an error. Types missing here are rejected by isSupportedType, and
     * PlayerSourceManager drops such sources before a selector is built.
     */
    private static final Map<String, int[]> PLAYER_TYPE_TABLE = new HashMap<String, int[]>() {
        {
            put(PlayerSource.TYPE_AGORA_RTE, new int[]{PLAYER_TYPE_AGORA});
            put(PlayerSource.TYPE_HLS, new int[]{PLAYER_TYPE_EXO, PLAYER_TYPE_IJK});
            put(PlayerSource.TYPE_FLV, new int[]{PLAYER_TYPE_EXO, PLAYER_TYPE_IJK});
            put(PlayerSource.TYPE_RTMP, new int[]{PLAYER_TYPE_EXO, PLAYER_TYPE_IJK});
        }
    };
    /**
     * Sync snapshots of players already destroyed, appended in the order they were replaced; the
     * live player's info is added only when SyncInfo is called.
     */
    private final List<JSONObject> playerSyncInfos_ = new ArrayList<>();
    private final PlayerSource source_;
    private final VPlayerConfig playerConfig_;
    private final NorvoViaView norvoViaView_;
    private IPlayer player_;
    private NorvoViaEventListener eventListener_;
    /**
     * One of the PLAYER_TYPE_* constants; it is changed before createProxy is called so the new
     * player is built with the new type.
     */
    private int currentPlayerType_;

    public PlayerSelector(PlayerSource source, NorvoViaView norvoViaView, VPlayerConfig playerConfig) {
        source_ = source;
        norvoViaView_ = norvoViaView;
        playerConfig_ = playerConfig;
        // Requires source_.type to have a table entry; PlayerSourceManager only passes sources
        // that pass isSupportedType.
        currentPlayerType_ = getPlayerTypeTable()[0];
        createProxy();
    }

    /**
     * Returns the entry after currentPlayerType_ in the table, or -1 when it is the last entry or
     * absent. For hls the list is {EXO, IJK}: from EXO (1) the loop matches at i = 0 and returns
     * IJK (0); from IJK the loop only checks index 0, finds no match and returns -1. A
     * single-entry list such as agora-rte never enters the loop.
     */
    private int getNextPlayerType() {
        int[] types = getPlayerTypeTable();
        for (int i = 0; i < types.length - 1; i++) {
            if (types[i] == currentPlayerType_) {
                return types[i + 1];
            }
        }

        return -1;
    }

    private int[] getPlayerTypeTable() {
        return PLAYER_TYPE_TABLE.get(source_.type);
    }

    private void handlePlayerError(int code, String msg) {
    }

    private void createProxy() {
        float volume = 0;
        boolean muted = false;
        boolean loop = false;
        // Capture the outgoing player's sync info and audio settings before destroying it; on the
        // first call player_ is null and the defaults above are never applied.
        if (player_ != null) {
            playerSyncInfos_.add(player_.SyncInfo());
            volume = player_.GetVolume();
            muted = player_.IsMuted();
            loop = player_.IsLoop();
            player_.Destroy();
        }

        // The new player is built with the already updated currentPlayerType_.
        IPlayer player = new PlayerStater(source_, currentPlayerType_, norvoViaView_, playerConfig_);
        // carry the state over only when replacing an earlier player
        if (player_ != null) {
            player.SetVolume(volume);
            player.SetMuted(muted);
            player.SetLoop(loop);
        }
        player_ = player;
        // The listener reads eventListener_ and currentPlayerType_ only when each event fires, so
        // events raised before AddEventListener is called are dropped rather than queued.
        player_.AddEventListener(new NorvoViaEventListener() {
            @Override
            public void OnCanPlayThrough() {
                if (eventListener_ != null) {
                    eventListener_.OnCanPlayThrough();
                }
            }

            @Override
            public void OnEof() {
                if (eventListener_ != null) {
                    eventListener_.OnEof();
                }
            }

            @Override
            public void OnError(int code, String msg) {
                Logger.logE(Logger.insertLocation("PlayerSelector$2.OnError:103", "player error, sourceType=" + source_.type + " currentPlayerType=" + currentPlayerType_ + " code=" + code + " msg=" + msg));
                Logger.logSI("player_" + currentPlayerType_ + "_error_code", code);

                // OnPlayError is reported for every failed attempt, before any retry, so outer
                // code sees each fallback; OnError reaches it only when no retry follows.
                if (eventListener_ != null) {
                    eventListener_.OnPlayError(source_, currentPlayerType_);
                }
                // isNotNextPlayer returning true ends the fallback at once; otherwise the next
                // type is tried if the list has one.
                if (!isNotNextPlayer(currentPlayerType_, code, msg)) {
                    int nextPlayerType = getNextPlayerType();
                    if (nextPlayerType >= 0) {
                        Logger.logE(Logger.insertLocation("PlayerSelector$2.OnError:119", "retry with playerType=" + nextPlayerType));
                        currentPlayerType_ = nextPlayerType;
                        // This runs inside the failing player's own OnError callback, so that
                        // player is destroyed and replaced before the callback returns; the return
                        // keeps the final OnError below from also firing.
                        createProxy();
                        return;
                    }

                    // Reached when the last type in the list has failed, e.g. IJK for an hls
                    // source after EXO already failed.
                    Logger.logE(Logger.insertLocation("PlayerSelector$2.OnError:123", "all player types exhausted, retry done"));
                    if (eventListener_ != null) {
                        eventListener_.OnError(code, msg);
                    }
                } else {
                    Logger.logE(Logger.insertLocation("PlayerSelector$2.OnError:111", "stream not found, skip retry"));
                    if (eventListener_ != null) {
                        eventListener_.OnError(code, msg);
                    }
                }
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
            public void OnPlayError(PlayerSource source, int playerType) {
                if (eventListener_ != null) {
                    eventListener_.OnPlayError(source, playerType);
                }
            }

            @Override
            public void OnPlaying() {
                if (eventListener_ != null) {
                    eventListener_.OnPlaying();
                }
            }

            @Override
            public void OnTimeUpdate(long time) {
                if (eventListener_ != null) {
                    eventListener_.OnTimeUpdate(time);
                }
            }

            @Override
            public void OnWaiting() {
                if (eventListener_ != null) {
                    eventListener_.OnWaiting();
                }
            }
        });
        // Playback starts as soon as each player is created, both at construction and after every
        // fallback or switch.
        player_.Play(null);
    }

    /**
     * Used by PlayerSourceManager to drop sources whose type has no fallback list.
     */
    public static boolean isSupportedType(String type) {
        return PLAYER_TYPE_TABLE.containsKey(type);
    }

    /**
     * Returns true for errors after which no other player type is tried: for IJK only code -1004
     * whose message contains "404" or "not found", for EXO codes 2004 and 2005, for agora code -2;
     * any other player type returns false.
     */
    private static boolean isNotNextPlayer(int playerType, int code, String msg) {
        switch (playerType) {
            case PLAYER_TYPE_IJK:
                return code == -1004 && msg != null && (msg.contains("404") || msg.contains("not found"));
            case PLAYER_TYPE_EXO:
                return code == 2004 || code == 2005;
            case PLAYER_TYPE_AGORA:
                return code == -2;
            default:
                return false;
        }
    }

    @Override
    public void AddEventListener(NorvoViaEventListener listener) {
        // Holds a single listener; a second call replaces the first.
        eventListener_ = listener;
    }

    @Override
    public void Destroy() {
        if (player_ != null) {
            playerSyncInfos_.add(player_.SyncInfo());
        }
        player_.Destroy();
    }

    @Override
    public BufferRange GetBuffered() {
        return player_.GetBuffered();
    }

    @Override
    public long GetCurrentTime() {
        return player_.GetCurrentTime();
    }

    @Override
    public long GetDuration() {
        return player_.GetDuration();
    }

    @Override
    public int GetHeight() {
        return player_.GetHeight();
    }

    @Override
    public float GetSpeed() {
        return player_.GetSpeed();
    }

    @Override
    public float GetVolume() {
        return player_.GetVolume();
    }

    @Override
    public int GetWidth() {
        return player_.GetWidth();
    }

    @Override
    public boolean IsLoop() {
        return player_.IsLoop();
    }

    @Override
    public boolean IsMuted() {
        return player_.IsMuted();
    }

    @Override
    public boolean IsPaused() {
        return player_.IsPaused();
    }

    @Override
    public void Pause() {
        player_.Pause();
    }

    @Override
    public boolean Play(List<PlayerSource> sources) {
        return player_.Play(sources);
    }

    @Override
    public void RemoveEventListener(NorvoViaEventListener listener) {
        // Clears only when the same listener instance is passed; any other argument leaves the
        // current listener in place.
        if (eventListener_ == listener) {
            eventListener_ = null;
        }
    }

    @Override
    public void Resume() {
        player_.Resume();
    }

    @Override
    public void Seek(long time) {
        player_.Seek(time);
    }

    @Override
    public void SendEvent(PlayerEvent event, JSONObject data) {
        if (event == PlayerEvent.SWITCH_PLAYER) {
            // "exo" and "ijk" map to their types; any other value, including a missing key,
            // selects the agora type.
            String playerTypeName = data.optString("playerType");
            final int next;
            if ("exo".equals(playerTypeName)) {
                next = PLAYER_TYPE_EXO;
            } else if ("ijk".equals(playerTypeName)) {
                next = PLAYER_TYPE_IJK;
            } else {
                next = PLAYER_TYPE_AGORA;
            }
            // Requesting the type already in use does nothing; otherwise the player is rebuilt
            // with volume, mute and loop carried over, as in a fallback.
            if (next != currentPlayerType_) {
                Logger.logI(Logger.insertLocation("PlayerSelector.SendEvent:308", "NorvoViaSelector: switch to playerType=" + next));
                currentPlayerType_ = next;
                createProxy();
            }
        }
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
    public PlayerSource getCurrentSource() {
        return player_.getCurrentSource();
    }

    /**
     * Builds {"players": [...]} with one entry per replaced player followed by the live player's
     * entry; e.g. after one fallback from EXO to IJK the array holds the EXO snapshot and then the
     * IJK info.
     */
    @Override
    public JSONObject SyncInfo() {
        JSONObject result = new JSONObject();
        try {
            JSONArray arr = new JSONArray();
            for (JSONObject oneInfo : playerSyncInfos_) {
                arr.put(oneInfo);
            }
            if (player_ != null) {
                arr.put(player_.SyncInfo());
            }
            result.put("players", arr);
        } catch (Exception ignored) {
        }
        return result;
    }
}
