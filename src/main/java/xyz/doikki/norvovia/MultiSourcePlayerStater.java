/*
 * Wraps a MultiSourcePlayer and adds per-source statistics while passing every IPlayer call
 * straight through to it. The wrapper registers itself as the inner player's source callback:
 * onAfterSourceStart records each source index and its url, and onBeforeSourceSwitch stores the
 * outgoing player's SyncInfo as that source's selector data. SyncInfo turns these records into a
 * JSON report with elapsed time, sources and an overall closeNormal flag. Destroy freezes that
 * report and logs a readable summary of it.
 */
package xyz.doikki.norvovia;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import belletor.Logger;
import belletor.VPlayerConfig;

public class MultiSourcePlayerStater implements IPlayer, MultiSourcePlayer.SourceCallback{
    private final MultiSourcePlayer nextPlayer_;
    /**
     * Set when the wrapper is built; both total_time and the destroy log measure from here.
     */
    private long createTime_ = System.currentTimeMillis();

    /**
     * One record per source index; sourceInfo holds the url and selectorSyncInfo holds the
     * SyncInfo of the player that last ran that source.
     */
    public static class SourceStat {
        String sourceInfo;
        JSONObject selectorSyncInfo;

        private SourceStat() {}
    }
    /**
     * Index of the source now playing, or -1 between a switch and the next start;
     * onBeforeSourceSwitch only saves data while this is non-negative.
     */
    private int currentSourceIndex_ = -1;
    /**
     * LinkedHashMap keeps sources in first-start order, so the report and log list them in play
     * order.
     */
    private final Map<Integer, SourceStat> sourceStats_ = new LinkedHashMap<>();
    /**
     * Stays null until Destroy; once set, SyncInfo returns this snapshot instead of rebuilding it.
     */
    private JSONObject cachedSyncInfo_;

    public MultiSourcePlayerStater(VPlayerConfig config, NorvoViaView view) {
        nextPlayer_ = new MultiSourcePlayer(config, view);
        nextPlayer_.setSourceCallback(this);
    }

    @Override
    public void AddEventListener(NorvoViaEventListener listener) {
        nextPlayer_.AddEventListener(listener);
    }

    @Override
    public void Destroy() {
        // The inner player is destroyed before the report is frozen, so total_time in the cached
        // report covers the whole lifetime up to this call.
        nextPlayer_.Destroy();
        cachedSyncInfo_ = SyncInfo();
        printDestroyInfo();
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
        nextPlayer_.RemoveEventListener(listener);
    }

    @Override
    public void Resume() {
        nextPlayer_.Resume();
    }

    @Override
    public void Seek(long currentTime) {
        nextPlayer_.Seek(currentTime);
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
    public JSONObject SyncInfo() {
        // After Destroy the frozen report is returned, so total_time no longer grows.
        if (cachedSyncInfo_ != null)
            return cachedSyncInfo_;
        JSONObject info = new JSONObject();
        // Any JSON failure is swallowed and whatever fields were already put are returned, so
        // callers always receive an object.
        try {
            info.put("total_time", System.currentTimeMillis()-createTime_);
            JSONArray sources = new JSONArray();
            for (Map.Entry<Integer, SourceStat> entry: sourceStats_.entrySet()) {
                SourceStat stat = entry.getValue();
                JSONObject urlInfo = new JSONObject();
                urlInfo.put("url", stat.sourceInfo);
                // Sources that never reported selector data, or reported an empty object, appear
                // with only their url.
                if (stat.selectorSyncInfo != null && stat.selectorSyncInfo.length() > 0) {
                    urlInfo.put("selector", stat.selectorSyncInfo);
                }
                sources.put(urlInfo);
            }
            info.put("sources", sources);
            info.put("closeNormal", computeCloseNormal());
        } catch (Exception e) {
            // nothing to do
        }
        return info;
    }

    @Override
    public PlayerSource getCurrentSource() {
        return nextPlayer_.getCurrentSource();
    }

    /**
     * A repeated start of the same index keeps the first record and its url; only
     * currentSourceIndex_ is updated.
     */
    @Override
    public void onAfterSourceStart(PlayerSource currentSource) {
        currentSourceIndex_ = currentSource.sourceIndex;
        SourceStat stat = sourceStats_.get(currentSourceIndex_);
        if (stat == null) {
            stat = new SourceStat();
            stat.sourceInfo = currentSource.url;
            sourceStats_.put(currentSourceIndex_, stat);
        }
    }

    @Override
    public void onBeforeSourceSwitch(IPlayer lastPlayer) {
        if (lastPlayer != null && currentSourceIndex_ >= 0) {
            JSONObject stopInfo = lastPlayer.SyncInfo();
            if (stopInfo != null && stopInfo.length() > 0) {
                SourceStat stat = sourceStats_.get(currentSourceIndex_); // stat不应该为空
                if (stat != null) {
                    stat.selectorSyncInfo = stopInfo;
                }
            }
        }
        // Reset to -1 so a second switch before the next start cannot overwrite this source's
        // data.
        currentSourceIndex_ = -1;
    }

    /**
     * Returns false as soon as any player entry in any selector's "players" array has closeNormal
     * false. Missing selectors, arrays, non-object entries and absent keys all count as normal, so
     * no sources gives true.
     */
    private boolean computeCloseNormal() {
        for (Map.Entry<Integer, SourceStat> entry: sourceStats_.entrySet()) {
            JSONObject selectorSync = entry.getValue().selectorSyncInfo;
            if (selectorSync == null) {
                continue;
            }
            JSONArray players = selectorSync.optJSONArray("players");
            if (players == null) {
                continue;
            }
            for (int i = 0; i < players.length(); ++i) {
                JSONObject player = players.optJSONObject(i);
                if (player == null) {
                    continue;
                }
                if (!player.optBoolean("closeNormal", true)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Writes the text in pieces of at most 3500 characters, breaking at the last newline inside
     * the window when there is one. For example, 8000 characters with a newline at 3000 log 0–2999
     * first and continue from 3001. The newline itself is skipped.
     */
    private static void logLongString(String text) {
        final int MAX_CHUNK = 3500;
        if (text.length() <= MAX_CHUNK) {
            Logger.logI(Logger.insertLocation("MultiSourcePlayerStater.logLongString:114",text));
            return;
        }
        int index = 0;
        while (index < text.length()) {
            int end = Math.min(index + MAX_CHUNK, text.length());
            if (end < text.length()) {
                int newlinePos = text.lastIndexOf('\n', end);
                if (newlinePos > index) {
                    end = newlinePos;
                }
            }
            Logger.logI(Logger.insertLocation("MultiSourcePlayerStater.logLongString:127",text.substring(index, end)));
            index = end + 1;
        }
    }

    private void printDestroyInfo() {
        long totalMs = System.currentTimeMillis() - createTime_;
        boolean closeNormal = computeCloseNormal();
        StringBuilder builder = new StringBuilder();
        builder.append("total time:")
            .append(totalMs)
            .append(" closeNormal:")
            .append(closeNormal);
        // Also reports the flag as a numeric 1 or 0 under "close_normal", separate from the text
        // log.
        Logger.logSI("close_normal", closeNormal ? 1 : 0);
        for (Map.Entry<Integer, SourceStat> entry: sourceStats_.entrySet()) {
            SourceStat stat = entry.getValue();
            builder.append("\nsource:").append(stat.sourceInfo);
            if (stat.selectorSyncInfo != null && stat.selectorSyncInfo.length() > 0) {
                appendSelectorInfo(builder, stat.selectorSyncInfo);
            }
        }
        logLongString(builder.toString());
    }

    /**
     * Puts the selector's top-level fields, except "players", on one line separated by spaces,
     * then each player object on its own indented line. Non-object array entries are skipped.
     */
    private void appendSelectorInfo(StringBuilder builder, JSONObject selectorInfo) {
        builder.append("\n\tselector: ");
        JSONArray players = selectorInfo.optJSONArray("players");
        Iterator<String> keys = selectorInfo.keys();
        boolean first = true;
        while (keys.hasNext()) {
            String key = keys.next();
            if ("players".equals(key)) {
                continue;
            }
            if (!first) {
                builder.append(" ");
            }
            appendKeyValue(builder, key, selectorInfo.opt(key));
            first = false;
        }
        if (players != null) {
            for (int i = 0; i < players.length(); ++i) {
                JSONObject player = players.optJSONObject(i);
                if (player == null) {
                    continue;
                }
                builder.append("\n\t\tplayer: ");
                appendJsonFields(builder, player);
            }
        }
    }

    private void appendJsonFields(StringBuilder builder, JSONObject json) {
        Iterator<String> keys = json.keys();
        boolean first = true;
        while (keys.hasNext()) {
            String key = keys.next();
            if (!first) {
                builder.append(" ");
            }
            appendKeyValue(builder, key, json.opt(key));
            first = false;
        }
    }

    /**
     * Flattens one level of nesting as key:{a:1, b:2}; deeper values are appended through their
     * own string form.
     */
    private void appendKeyValue(StringBuilder builder, String key, Object value) {
        if (value instanceof JSONObject) {
            builder.append(key).append(":{");
            JSONObject child = (JSONObject) value;
            Iterator<String> keys = child.keys();
            boolean first = true;
            while (keys.hasNext()) {
                String childKey = keys.next();
                if (!first) {
                    builder.append(", ");
                }
                builder.append(childKey).append(":").append(child.opt(childKey));
                first = false;
            }
            builder.append("}");
        } else {
            builder.append(key).append(":").append(value);
        }
    }

}
