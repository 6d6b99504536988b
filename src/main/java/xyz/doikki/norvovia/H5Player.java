/*
 * Bridges an H5-facing player interface onto a native player and moves every call onto the Android
 * main thread. Commands such as play, pause, resume, destroy and the plain setters are posted and
 * return at once. Getters and JSON setters run on the main thread while the caller waits, and
 * return a JSON string or a success flag. Callbacks from the PlayerLifecycle built in the
 * constructor are turned into H5 event names and passed to the registered H5EventListener. play
 * hands the player whatever sources_ holds at that moment, so setSources has to come first.
 */
package xyz.doikki.norvovia;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.json.JSONException;
import org.json.JSONObject;

import belletor.Logger;
import belletor.VPlayerConfig;

/*
封装 H5 接口各方法 -> Android；
*/


public class H5Player implements IH5Player {

    /**
     * Shared by all instances and bound to the main looper. Runnables posted from one thread run
     * on the main thread in the order they were posted.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Runs the task inline when the caller is already on the main thread. Otherwise it posts the
     * task and returns before it runs, so the caller cannot read the effect right away.
     */
    private void runOnUiThread(Runnable runnable) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            MAIN_HANDLER.post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * 在主线程同步执行 Callable 并返回结果（用于需要返回值的方法）
     */
    private <T> T runOnUiThreadBlocking(Callable<T> callable) {
        // Direct call on the main thread: posting and then waiting in get() from the main thread
        // would block the looper that has to run the task. Any exception from the callable is
        // wrapped in a RuntimeException.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            try {
                return callable.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else {
            // FutureTask is a Runnable, so the handler can run it. future.get() blocks the calling
            // thread until the main thread has run it. ExecutionException and InterruptedException
            // both reach the caller wrapped in a RuntimeException.
            FutureTask<T> future = new FutureTask<>(callable);
            MAIN_HANDLER.post(future);
            try {
                return future.get();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** 安全解析 JSON 字符串，避免空值/格式异常崩溃 */
    private static JSONObject parse(String json) {
        // Null, empty or malformed input gives an empty object, so the setter's later get call
        // throws JSONException and the setter returns false instead of crashing. For example,
        // "abc" is logged here and yields {}.
        if (json == null || json.isEmpty()) return new JSONObject();
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            Logger.logE(Logger.insertLocation("H5Player.parse:96", "parse JSONException:", e.getMessage()));
            return new JSONObject();
        }
    }

    /**
     * Written by SetOnH5EventListener on the main thread and read by every forwarded player
     * callback.
     */
    IH5Player.H5EventListener h5EventListener_;

    /**
     * The PlayerLifecycle created in the constructor. Every command and query goes through it.
     */
    IPlayer player_;

    /**
     * Replaced by setConfig. The config passed to the constructor goes to PlayerLifecycle and is
     * not stored here.
     */
    VPlayerConfig config_ = new VPlayerConfig();
    NorvoViaView playerView_;
    /**
     * Null until setSources runs. The list reference is stored, not copied.
     */
    List<PlayerSource> sources_;

    public H5Player(NorvoViaView playerView, VPlayerConfig config)
    {
        playerView_ = playerView;

        // The same object is kept as player_ and also receives the event listener, so commands and
        // events share one player instance.
        PlayerLifecycle playerLC = new PlayerLifecycle(config, playerView);
        player_ = playerLC;

        // Maps player callbacks to H5 event names: canplaythrough, ended, PlayerWARN, pause, play,
        // playing and waiting. Time updates go through OnTimeUpdate instead of OnEvent.
        playerLC.AddEventListener(new IPlayer.NorvoViaEventListener()
        {
            @Override
            public void OnCanPlayThrough()
            {
                h5EventListener_.OnEvent("canplaythrough");
            }
            @Override
            public void OnEof()
            {
                h5EventListener_.OnEvent("ended");
                // Logs are flushed once playback reaches the end.
                Logger.flushLog();
            }
            @Override
            public void OnError(int code, String msg)
            {
                // The error code and message are dropped, and the page only sees the generic
                // PlayerWARN name.
                h5EventListener_.OnEvent("PlayerWARN");
            }


            @Override
            public void OnPause()
            {
                h5EventListener_.OnEvent("pause");
                Logger.logI(Logger.insertLocation("H5Player$1.OnPause:66", "pause"));
            }
            @Override
            public void OnPlay()
            {
                h5EventListener_.OnEvent("play");
            }
            @Override
            public void OnPlayError(PlayerSource source, int retry)
            {

            }
            @Override
            public void OnPlaying()
            {
                h5EventListener_.OnEvent("playing");
            }
            @Override
            public void OnTimeUpdate(long ts)
            {
                // The timestamp is forwarded unchanged.
                h5EventListener_.OnTimeUpdate(ts);
            }
            @Override

            public void OnWaiting()
            {
                h5EventListener_.OnEvent("waiting");
                Logger.logI(Logger.insertLocation("H5Player$1.OnWaiting:85", "waiting"));
            }
        });
    }

    

    @Override
    public void setConfig(VPlayerConfig config)
    {
        // Asynchronous when called off the main thread, so a getter called straight afterwards may
        // still see the old config.
        this.runOnUiThread(() -> {
            this.config_ = config;
        });
    }

    @Override
    public void setSources(List<PlayerSource> sources)
    {
        // Posted to the same handler as play, so setSources followed by play from one thread is
        // applied before play reads the field.
        this.runOnUiThread(() -> {
            this.sources_ = sources;
        });
    }

    @Override
    public void play()
    {
        // sources_ is read when the posted task runs, not when play() is called.
        this.runOnUiThread(() -> {
            Logger.logI(Logger.insertLocation("H5Player.lambda$play$2:148", "play"));
            this.player_.Play(sources_);
        });
    }

    @Override
    public void pause()
    {
        this.runOnUiThread(() -> {
            Logger.logI(Logger.insertLocation("H5Player.lambda$pause$3:157", "pause"));
            this.player_.Pause();
        });
    }

    @Override
    public void resume()
    {
        this.runOnUiThread(() -> {
            Logger.logI(Logger.insertLocation("H5Player.lambda$resume$5:174", "resume"));
            this.player_.Resume();
        });
    }

    @Override
    public void destroy() {
        this.runOnUiThread(() -> {
            Logger.logI(Logger.insertLocation("H5Player.lambda$destroy$4:165", "destroy"));
            // Logs are flushed after the player is destroyed.
            this.player_.Destroy();
            Logger.flushLog();
        });
    }

    @Override
    public String get_currentTime()
    {
        // Returns {"currentTime": n} from GetCurrentTime. If put fails, the object is still empty
        // and "{}" is returned.
        return this.runOnUiThreadBlocking(() -> {
            JSONObject obj = new JSONObject();
            try {
                long val = this.player_.GetCurrentTime();
                obj.put("currentTime", val);
            } catch (JSONException e) {
                Logger.logE(Logger.insertLocation("H5Player.lambda$get_currentTime$8:202", "get_currentTime JSONException:", e.getMessage()));
            }
            return obj.toString();
        });
    }

    @Override
    public boolean set_currentTime(String json) {
        // Expects {"currentTime": n}. getLong truncates fractions, so {"currentTime":12.7} seeks
        // to 12. A missing key or null, empty or bad JSON returns false without seeking.
        return this.runOnUiThreadBlocking(() -> {
            JSONObject obj = parse(json);
            try {
                long val = obj.getLong("currentTime");
                Logger.logI(Logger.insertLocation("H5Player.lambda$set_currentTime$9:216", "seek to " + val + "s"));
                this.player_.Seek(val);
                return true;
            } catch (JSONException e) {
                Logger.logE(Logger.insertLocation("H5Player.lambda$set_currentTime$9:220", "set_currentTime JSONException:", e.getMessage()));
                return false;
            }
        });
    }

    @Override
    public String get_duration()
    {
        return this.runOnUiThreadBlocking(() -> {
            JSONObject obj = new JSONObject();
            try {
                // Returns {"duration": n}, or "{}" if put fails.
                long val = this.player_.GetDuration();
                obj.put("duration", val);
            } catch (JSONException e) {
                Logger.logE(Logger.insertLocation("H5Player.lambda$get_duration$10:234", "get_duration JSONException:", e.getMessage()));
            }
            return obj.toString();
        });
    }

    @Override
    public String get_pause()
    {
        return this.runOnUiThreadBlocking(() -> {
            JSONObject obj = new JSONObject();
            try {
                // Returns {"pause": true|false} from IsPaused.
                obj.put("pause", this.player_.IsPaused());
            } catch (JSONException e) {
                Logger.logE(Logger.insertLocation("H5Player.lambda$get_pause$11:249", "get_pause JSONException:", e.getMessage()));
            }
            return obj.toString();
        });
    }

    @Override
    public String get_volume()
    {
        return this.runOnUiThreadBlocking(() -> {
            JSONObject obj = new JSONObject();
            try {
                // Returns {"volume": v}, with the float widened to a JSON number.
                float val = this.player_.GetVolume();
                obj.put("volume", val);
            } catch (JSONException e) {
                Logger.logE(Logger.insertLocation("H5Player.lambda$get_volume$12:264", "get_volume JSONException:", e.getMessage()));
            }
            return obj.toString();
        });
    }

    @Override
    public boolean set_volume(String json) {
        return this.runOnUiThreadBlocking(() -> {
            JSONObject obj = parse(json);
            try {
                // getDouble also accepts numeric strings, so {"volume":"0.5"} sets 0.5. The double
                // is narrowed to float before it reaches the player.
                float val = (float) obj.getDouble("volume");
                Logger.logI(Logger.insertLocation("H5Player.lambda$set_volume$13:278", "set_volume: " + val));
                this.player_.SetVolume(val);
                return true;
            } catch (JSONException e) {
                Logger.logE(Logger.insertLocation("H5Player.lambda$set_volume$13:282", "set_volume JSONException:", e.getMessage()));
                return false;
            }
        });
    }

    @Override
    public String get_muted()
    {
        return this.runOnUiThreadBlocking(() -> {
            JSONObject obj = new JSONObject();
            try {
                // Returns {"muted": true|false}.
                boolean val = this.player_.IsMuted();
                obj.put("muted", val);
            } catch (JSONException e) {
                Logger.logE(Logger.insertLocation("H5Player.lambda$get_muted$14:296", "get_muted JSONException:", e.getMessage()));
            }
            return obj.toString();
        });
    }

    @Override
    public boolean set_muted(String json) {
        return this.runOnUiThreadBlocking(() -> {
            JSONObject obj = parse(json);
            try {
                // getBoolean takes true/false, or the strings "true"/"false". A number such as 1
                // throws, and the call returns false.
                boolean val = obj.getBoolean("muted");
                Logger.logI(Logger.insertLocation("H5Player.lambda$set_muted$15:310", "set_muted: " + val));
                this.player_.SetMuted(val);
                return true;
            } catch (JSONException e) {
                Logger.logE(Logger.insertLocation("H5Player.lambda$set_muted$15:314", "set_muted JSONException:", e.getMessage()));
                return false;
            }
        });
    }

    @Override
    public String get_videoWidth()
    {
        return this.runOnUiThreadBlocking(() -> {
            JSONObject obj = new JSONObject();
            try {
                // Returns {"videoWidth": w} from GetWidth.
                obj.put("videoWidth", this.player_.GetWidth());
            } catch (JSONException e) {
                Logger.logE(Logger.insertLocation("H5Player.lambda$get_videoWidth$16:328", "get_videoWidth JSONException:", e.getMessage()));
            }
            return obj.toString();
        });
    }

    @Override
    public String get_videoHeight()
    {
        return this.runOnUiThreadBlocking(() -> {
            JSONObject obj = new JSONObject();
            try {
                // Returns {"videoHeight": h} from GetHeight.
                obj.put("videoHeight", this.player_.GetHeight());
            } catch (JSONException e) {
                Logger.logE(Logger.insertLocation("H5Player.lambda$get_videoHeight$17:343", "get_videoHeight JSONException:", e.getMessage()));
            }
            return obj.toString();
        });
    }

    @Override
    public String get_loop() {
        return this.runOnUiThreadBlocking(() -> {
            JSONObject obj = new JSONObject();
            try {
                // Returns {"loop": true|false} from IsLoop.
                obj.put("loop", this.player_.IsLoop());
            } catch (JSONException e) {
                Logger.logE(Logger.insertLocation("H5Player.lambda$get_loop$18:358", "get_loop JSONException:", e.getMessage()));
            }
            return obj.toString();
        });
    }

    @Override
    public boolean set_loop(String json) {
        return this.runOnUiThreadBlocking(() -> {
            JSONObject obj = parse(json);
            try {
                // Same boolean rules as set_muted. On success the player's loop flag is set and
                // true is returned.
                boolean val = obj.getBoolean("loop");
                Logger.logI(Logger.insertLocation("H5Player.lambda$set_loop$19:372", "set_loop: " + val));
                this.player_.SetLoop(val);
                return true;
            } catch (JSONException e) {
                Logger.logE(Logger.insertLocation("H5Player.lambda$set_loop$19:376", "set_loop JSONException:", e.getMessage()));
                return false;
            }
        });
    }

    @Override
    public String get_speed() {
        return this.runOnUiThreadBlocking(() -> {
            JSONObject obj = new JSONObject();
            try {
                // Returns {"speed": s} from GetSpeed.
                obj.put("speed", this.player_.GetSpeed());
            } catch (JSONException e) {
                Logger.logE(Logger.insertLocation("H5Player.lambda$get_speed$20:390", "get_speed JSONException:", e.getMessage()));
            }
            return obj.toString();
        });
    }

    @Override
    public boolean set_speed(String json) {
        return this.runOnUiThreadBlocking(() -> {
            JSONObject obj = parse(json);
            try {
                // Same numeric rules as set_volume. For example, {"speed":1.5} passes 1.5f to
                // SetSpeed.
                float val = (float) obj.getDouble("speed");
                Logger.logI(Logger.insertLocation("H5Player.lambda$set_speed$21:403", "set_speed: " + val));
                this.player_.SetSpeed(val);
                return true;
            } catch (JSONException e) {
                Logger.logE(Logger.insertLocation("H5Player.lambda$set_speed$21:407", "set_speed JSONException:", e.getMessage()));
                return false;
            }
        });
    }

    @Override
    public String get_currentsource()
    {
        return this.runOnUiThreadBlocking(() -> {
            JSONObject obj = new JSONObject();
            // With no current source the result is "{}". Null string fields become "", so the page
            // sees every key whenever a source exists. If a put throws partway, the keys written
            // so far are still returned.
            PlayerSource src = this.player_.getCurrentSource();
            if (src != null)
            {
                try {
                    obj.put("index", src.sourceIndex);
                    obj.put("src", src.url != null ? src.url : "");
                    obj.put("type", src.type != null ? src.type : "");
                    obj.put("tag", src.tag != null ? src.tag : "");
                    obj.put("videoCodec", src.videoCodec);
                    obj.put("sar_num", src.sarNum);
                    obj.put("sar_den", src.sarDen);
                    obj.put("orderno", src.orderno);
                    obj.put("ext", src.ext != null ? src.ext : "");
                } catch (JSONException e) {
                    Logger.logE(Logger.insertLocation("H5Player.lambda$get_currentsource$22:432", "get_currentsource JSONException:", e.getMessage()));
                }
            }
            return obj.toString();
        });
    }

    @Override
    public String get_buffered() {
        return this.runOnUiThreadBlocking(() -> {
            JSONObject obj = new JSONObject();
            // A null range yields "{}". Otherwise one range is reported with its length, start and
            // end fields.
            IPlayer.BufferRange buffered = this.player_.GetBuffered();
            if (buffered != null) {
                try {
                    obj.put("length", buffered.length);
                    obj.put("start", buffered.start);
                    obj.put("end", buffered.end);
                } catch (JSONException e) {
                    Logger.logE(Logger.insertLocation("H5Player.lambda$get_buffered$23:451", "get_buffered JSONException:", e.getMessage()));
                }
            }
            return obj.toString();
        });
    }

    @Override
    public void SetOnH5EventListener(H5EventListener listener) {
        // Posted like the other setters, so events raised before this runs on the main thread go
        // to the previous listener.
        this.runOnUiThread(() -> {
            this.h5EventListener_ = listener;
        });
    }

    @Override
    public void SendEvent(IPlayer.PlayerEvent type, String json) {
        this.runOnUiThread(() -> {
            try {
                // A null json becomes an empty object. Malformed text is logged, and the player
                // does not receive the event.
                JSONObject obj = new JSONObject(json != null ? json : "{}");
                this.player_.SendEvent(type, obj);
            } catch (JSONException e) {
                Logger.logE(Logger.insertLocation("H5Player.lambda$SendEvent$1:140", "SendEvent JSONException:", e.getMessage()));
            }
        });
    }
}
