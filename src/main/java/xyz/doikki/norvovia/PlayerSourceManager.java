/*
 * Holds the ordered list of sources for one playback, with the head of the list as the current
 * source. The constructor copies the input and drops sources whose type PlayerSelector cannot
 * handle. It numbers the rest by position and marks all of them live if any URL ends in
 * "live.m3u8". NextSource advances by discarding the head, and CreateNorvoVia builds a
 * statistics-wrapped selector for the head.
 */
package xyz.doikki.norvovia;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import belletor.Logger;
import belletor.VPlayerConfig;

import xyz.doikki.videoplayer.exo.ExoMediaPlayer;
import xyz.doikki.videoplayer.player.AbstractPlayer;

public class PlayerSourceManager {
    List<PlayerSource> sources_;

    public PlayerSourceManager(List<PlayerSource> sources) {
        // 复制一份，因为可能会删除
        sources_ = new ArrayList<>(sources);

        // Walking backwards lets remove(i) run without shifting the indexes still to be visited.
        for (int i = sources_.size() - 1; i >= 0; --i) {
            PlayerSource playerSource = sources_.get(i);
            if (!isSupportedSource(playerSource)) {
                Logger.logE(Logger.insertLocation("PlayerSourceManager.<init>:31", "playerSource:" + playerSource.Dump() + " is unsupported remove it"));
                sources_.remove(i);
            }
        }

        for (int i = 0; i < sources_.size(); ++i) {
            PlayerSource playerSource = sources_.get(i);
            // Indexes follow the filtered list, so they have no gaps: inputs hls, webrtc, flv give
            // hls index 0 and flv index 1.
            playerSource.SetIndex(i);
            Logger.logI(Logger.insertLocation("PlayerSourceManager.<init>:38", "add playerSource:" + sources_.get(i).Dump()));
            // The stat key uses the full type, e.g. an H265 hls source counts under
            // "source_hls_hevc".
            Logger.logSI("source_" + PlayerSourceManager.GetFullType(playerSource), 1);
        }

        // A single matching URL marks every source live.
        boolean isLive = false;
        for (PlayerSource source : sources_) {
            if (source.url != null && source.url.endsWith("live.m3u8")) {
                isLive = true;
                break;
            }
        }
        for (PlayerSource source : sources_) {
            source.isLive = isLive;
        }
    }

    private static boolean isSupportedSource(PlayerSource playerSource) {
        return PlayerSelector.isSupportedType(playerSource.type);
    }

    /**
     * Always an ExoMediaPlayer, whatever the sources are.
     */
    public AbstractPlayer createPlayer(Context context) {
        return new ExoMediaPlayer(context);
    }

    public boolean Init() {
        return !sources_.isEmpty();
    }

    /**
     * Never removes the last source: with one left it returns false, so getCurrentSource keeps
     * returning that source.
     */
    public boolean NextSource() {
        if (sources_.size() == 1) {
            return false;
        }

        sources_.remove(0);
        return true;
    }

    public PlayerSource getCurrentSource() {
        if (sources_.isEmpty()) {
            return null;
        }
        return sources_.get(0);
    }

    /**
     * Requires a non-empty list, which Init reports.
     */
    public IPlayer CreateNorvoVia(NorvoViaView proxyView, VPlayerConfig config) {
        return new PlayerSelectorStater(sources_.get(0), proxyView, config);
    }

    public static String GetFullType(PlayerSource source) {
        if (PlayerSource.TYPE_HLS.equals(source.type)) {
            if (source.videoCodec == PlayerSource.VIDEO_CODEC_H265) {
                return "hls_hevc";
            }
            return "hls";
        }
        return source.type;
    }

    /**
     * null and any type other than agora-rte, flv and rtmp map to "hls".
     */
    public static String toVzType(String type) {
        if (type == null) {
            return "hls";
        }
        switch (type) {
            case PlayerSource.TYPE_AGORA_RTE:
                return "agora-rte";
            case PlayerSource.TYPE_FLV:
                return "flv";
            case PlayerSource.TYPE_RTMP:
                return "rtmp";
            default:
                return "hls";
        }
    }
}
