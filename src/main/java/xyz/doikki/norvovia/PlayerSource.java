/*
 * Plain holder for one playable stream: URL, a type string matched against the TYPE_* constants,
 * codec and other descriptive fields, plus the list position and live flag that
 * PlayerSourceManager fills in.
 */
package xyz.doikki.norvovia;

public class PlayerSource {
    public final static String TYPE_HLS = "hls";
    public final static String TYPE_FLV = "flv";
    public final static String TYPE_RTMP = "rtmp";
    public final static String TYPE_AGORA_RTE = "agora-rte";
    public final static String TYPE_HRTC = "hrtc";
    public final static String TYPE_TRTC = "trtc";
    public final static String TYPE_QNRTC = "qnrtc";
    public final static String TYPE_VERTC = "vertc";
    public final static String TYPE_ARTC = "artc";
    public final static String TYPE_WEBRTC = "webrtc";
    /**
     * videoCodec is compared with these values; isH265 and GetFullType check only
     * VIDEO_CODEC_H265.
     */
    public final static int VIDEO_CODEC_H264 = 2;
    public final static int VIDEO_CODEC_H265 = 4;
    public String url;
    public String type;
    public String tag;
    public int videoCodec;
    public int sarNum;
    public int sarDen;
    public int orderno;
    public String ext;

    /**
     * Set by PlayerSourceManager to the same value for every source in its list.
     */
    public boolean isLive;

    /**
     * 列表下标
     */
    public int sourceIndex;

    public PlayerSource(String url, String type) {
        this.url = url;
        this.type = type;
    }

    public PlayerSource(String url, String type, String tag, int videoCodec, int sarNum, int sarDen, int orderno, String ext) {
        this.url = url;
        this.type = type;
        this.tag = tag;
        this.videoCodec = videoCodec;
        this.sarNum = sarNum;
        this.sarDen = sarDen;
        this.orderno = orderno;
        this.ext = ext;
    }

    /**
     * One-line description used in log messages.
     */
    public String Dump() {
        return "index:" + sourceIndex + ", url:" + url + ", type:" + type + ", codec:" + videoCodec;
    }

    public void SetIndex(int index) {
        sourceIndex = index;
    }

    public boolean isH265() {
        return videoCodec == VIDEO_CODEC_H265;
    }

    /**
     * Compares against TYPE_AGORA_RTE alone; every other type constant returns false.
     */
    public boolean isRtcType() {
        return TYPE_AGORA_RTE.equals(type);
    }
}
