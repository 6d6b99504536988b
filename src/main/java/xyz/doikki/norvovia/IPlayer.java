/*
 * Declares a media player contract that uses typed values: times in seconds, volume from 0 to 1.0,
 * and speed defaulting to 1.0. Playback starts from a list of sources. State changes reach
 * listeners added with AddEventListener and removed with RemoveEventListener, and a failure on a
 * source reports that source together with a zero-based try index.
 */
package xyz.doikki.norvovia;

import java.util.List;

import org.json.JSONObject;

public interface IPlayer {

    /**
     * Event kinds taken by SendEvent here and in IH5Player; there the payload is a JSON string
     * instead of a JSONObject.
     */
    enum PlayerEvent {
        SWITCH_PLAYER,
        NEXT_SOURCE;
    }

    interface NorvoViaEventListener{
        void OnWaiting();
        void OnPlaying();
        void OnTimeUpdate(long timestamp);
        void OnPause();
        void OnPlay();

        //播放完毕
        void OnEof();

        //播放失败 try_index: 从 0 开始
        void OnPlayError(PlayerSource source, int try_index);
        void OnError(int errCode, String errMsg);

        void OnCanPlayThrough();
    }

    class BufferRange{
        public int length;
        public int start;
        public int end;
    }


    //当前时间戳：秒
    long GetCurrentTime();



    //总长：秒
    long GetDuration();




    //音量：0~1.0
    void SetVolume(float volume);
    float GetVolume();

    boolean IsMuted();

    int GetWidth();
    int GetHeight();



    void SetLoop(boolean loop);
    boolean IsLoop();


    //播放速度：默认：1.0
    void SetSpeed(float rate);
    float GetSpeed();

    BufferRange GetBuffered();



    PlayerSource getCurrentSource();

    boolean Play(List<PlayerSource> sources);

    void Pause();

    void Resume();

    //是否是暂停状态；
    boolean IsPaused();

    void Destroy();

    void SetMuted(boolean mute);
    //单位：秒
    void Seek(long tp);

    void AddEventListener(NorvoViaEventListener listener);
    void RemoveEventListener(NorvoViaEventListener listener);

    JSONObject SyncInfo();

    void SendEvent(IPlayer.PlayerEvent type, JSONObject data);
}
