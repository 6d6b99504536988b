/*
 * Declares a player contract in which every property crosses the boundary as text: getters return
 * strings, and setters take a string argument named json and return a boolean. Callbacks come back
 * through the nested listener registered with SetOnH5EventListener, which receives event names,
 * time updates and error code and message pairs.
 */
package xyz.doikki.norvovia;

import java.util.List;

import belletor.VPlayerConfig;

//JS 侧的接口；
public interface IH5Player {

    interface H5EventListener {
        void OnEvent(String evt);

        void OnTimeUpdate(long ts);

        void OnError(int errCode, String errMsg);
    }


    void setConfig(VPlayerConfig config);

    void setSources(List<PlayerSource> sources);

    void play();

    void pause();


    void resume();

    void destroy();

    String get_currentTime();

    boolean set_currentTime(String json);

    String get_duration();

    String get_pause();

    String get_volume();

    boolean set_volume(String json);

    String get_muted();

    boolean set_muted(String json);

    String get_videoWidth();

    String get_videoHeight();

    String get_loop();

    boolean set_loop(String json);

    String get_speed();

    boolean set_speed(String json);

    String get_buffered();

    String get_currentsource();

    void SetOnH5EventListener(H5EventListener listener);

    void SendEvent(IPlayer.PlayerEvent type, String json);
}
