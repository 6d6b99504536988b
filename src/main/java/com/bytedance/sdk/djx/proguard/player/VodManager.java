/*
 * Wraps the TTVideoEngine video library for the short-play SDK: it sets up the SDK environment,
 * creates configured player engines and queues preload tasks. A singleton's init() registers an
 * event uploader that attaches device and app info, sets global engine values and subscribes to
 * bus preload events. createEngine, addTask and the preload methods call init first, and init
 * skips its work once the shared initialized flag is set. Preload paths turn a Feed or VideoM into
 * a VideoModel through VideoRef and report outcomes to an optional IPreloadCallback. The static
 * initializer runs the legacy environment setup only when the newer player config class is absent.
 */
package com.bytedance.sdk.djx.proguard.player;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.djx.absdk.EMABManager;
import com.bytedance.sdk.djx.core.DevInfo;
import com.bytedance.sdk.djx.core.vod.IPreloadCallback;
import com.bytedance.sdk.djx.model.Feed;
import com.bytedance.sdk.djx.model.VideoM;
import com.bytedance.sdk.djx.model.VideoUrl;
import com.bytedance.sdk.djx.model.ev.BEADVideoPreload;
import com.bytedance.sdk.djx.net.log.Upload4AppLog;
import com.bytedance.sdk.djx.net.token.TokenHelper;
import com.bytedance.sdk.djx.utils.DeviceUtils;
import com.bytedance.sdk.djx.utils.InnerManager;
import com.bytedance.sdk.djx.utils.JSON;
import com.bytedance.sdk.djx.utils.LG;
import com.bytedance.sdk.djx.utils.StackTraceInfoHelper;
import com.bytedance.sdk.djx.utils.ToolUtils;
import com.bytedance.sdk.djx.utils.bus.BusEvent;
import com.bytedance.sdk.djx.utils.bus.DJXBus;
import com.bytedance.sdk.djx.utils.bus.IBusListener;
import com.bytedance.sdk.ttplayer.player.EngineNetClient;
import com.pandora.common.env.Env;
import com.ss.ttvideoengine.DataLoaderHelper;
import com.ss.ttvideoengine.IPreLoaderItemCallBackListener;
import com.ss.ttvideoengine.PreLoaderItemCallBackInfo;
import com.ss.ttvideoengine.PreloaderVideoModelItem;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.log.IVideoEventUploader;
import com.ss.ttvideoengine.model.VideoModel;
import com.ss.ttvideoengine.model.VideoRef;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class VodManager {

    /**
     * Static, so it is shared by every caller; set at the end of init() and checked at its start,
     * so calls from createEngine, addTask and the preload methods after the first one return
     * early.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * reads a reference to a partly constructed instance.
     */
    private static volatile VodManager instance = null;

    /**
     * Registered on DJXBus by init(); each BEADVideoPreload event becomes a URL-based preload task
     * with a null video id, and every other event type is ignored.
     */
    private final IBusListener busListener = new IBusListener() {
        @Override
        public void onBusEvent(BusEvent event) {
            if (event instanceof BEADVideoPreload) {
                BEADVideoPreload e = (BEADVideoPreload) event;
                addTask(e.getKey(), null, e.getUrl(), e.getSize());
            }
        }
    };


    /**
     * The outer check avoids locking once the instance exists; the inner check, under the class
     * lock, stops two threads that both saw null from creating two instances.
     */
    public static VodManager getInstance() {
        if (instance == null) {
            synchronized (VodManager.class) {
                if (instance == null) {
                    instance = new VodManager();
                }
            }
        }
        return instance;
    }

    static {
        // Runs once when the class loads: if the VodConfig class is on the classpath, setup is
        // left to initNewPlayer; otherwise the legacy Env is configured here.
        if (!isNewPlayerEnabled()) {
            initSdkEnv();
        }
    }

    /**
     * The callbacks read DevInfo and InnerManager at the moment the SDK calls them, not when this
     * method runs, so values set later are still seen.
     */
    public static void initSdkEnv() {
        Env.setupSDKEnv(new Env.SdkContextEnv() {
            @Override
            public String getAppID() {
                String appID = DevInfo.sAppId;
                // Checks that the id is numeric: "12345" passes, while "abc" or null fails with an
                // IllegalArgumentException carrying the value and a stack trace; the parsed number
                // is discarded and the original string is returned.
                try {
                    Long.parseLong(appID);
                } catch (NumberFormatException e) {
                    throw new IllegalArgumentException(
                            "DJXVodManager: AppId parsing failed, AppId = " + appID +
                                    "\n" + StackTraceInfoHelper.getStackTraceInfo());
                }
                return DevInfo.sAppId;
            }

            @Override
            public String getAppName() {
                return ToolUtils.getAppName();
            }

            @Override
            public String getAppRegion() {
                return "china";
            }

            @Override
            public Context getApplicationContext() {
                return InnerManager.getContext();

            }

            @Override
            public Thread.UncaughtExceptionHandler getUncaughtExceptionHandler() {
                // A new handler is returned on each call; it only logs the throwable and does not
                // rethrow it.
                return new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(Thread t, Throwable e) {
                        LG.e("InitPlayerTool", "error:", e);
                    }
                };
            }
        });
    }

    public static boolean isNewPlayerEnabled() {
        // The class's presence on the classpath is the only signal; it is looked up by reflection
        // and logged again on every call.
        boolean isNewPlayer = classExists("com.pandora.common.env.config.VodConfig");
        LG.i("DJXVodManager", "isNewPlayer? " + isNewPlayer);
        return isNewPlayer;
    }

    /**
     * Every engine gets the same setup: init is ensured, resolution is SuperHigh, the options are
     * fixed, hardware decoding comes from the AB config, playback loops, and a custom network
     * client, custom string and tag are attached. The caller owns the returned engine.
     */
    public static TTVideoEngine createEngine() {
        getInstance().init();
        TTVideoEngine ttVideoEngine = new TTVideoEngine(InnerManager.getContext(), 0);
        // 设置清晰度
        ttVideoEngine.configResolution(Resolution.SuperHigh);

        // 播放器内部选项
        ttVideoEngine.setIntOption(4, 2);
        // 硬解
        int hardwareDecode = EMABManager.getInstance()
                .getConfig("player_hardware_decode_enable", 1);
        // The AB config value is passed through unchanged; when the key is missing the default is
        // 1.
        ttVideoEngine.setIntOption(7, hardwareDecode);
        ttVideoEngine.setIntOption(216, 1);
        ttVideoEngine.setIntOption(204, 1);
        // 循环
        ttVideoEngine.setLooping(true);
        ttVideoEngine.setIntOption(160, 1);
        ttVideoEngine.setIntOption(21, 1);

        ttVideoEngine.setNetworkClient(new EngineNetClient());
        // Built once per engine, so the ids it holds are those current at creation; the uploader
        // in init rebuilds them for each event instead.
        ttVideoEngine.setCustomStr(VodManager.buildCustomStr());
        ttVideoEngine.setTag("djx_shortplay");
        return ttVideoEngine;
    }

    public static JSONObject getCustomInfo() {
        return buildCustomInfo();
    }

    /**
     * Falls back to an empty string if building or serializing throws, so engine creation does not
     * fail at this step.
     */
    private static String buildCustomStr() {
        String customStr = "";
        try {
            JSONObject json = buildCustomInfo();
            customStr = json.toString();
            LG.d("DJXVodManager", "custom str= " + customStr);
        } catch (Exception e) {
        }
        return customStr;
    }

    /**
     * All puts share one try block: if one throws, the keys after it are skipped, but the partly
     * filled object is still returned.
     */
    private static JSONObject buildCustomInfo() {
        JSONObject json = JSON.build();
        try {
            JSON.putObject(json, "djx_applog_did", DeviceUtils.getDid());
            JSON.putObject(json, "djx_sdk_uid", TokenHelper.getInstance().getUserId());
            JSON.putObject(json, "djx_sdk_did", DeviceUtils.getLocalDid());
            JSON.putObject(json, "djx_site_id", DevInfo.sSiteId);
            JSON.putObject(json, "djx_params_for_special", "csj_sp");
            JSON.putObject(json, "djx_sdk_version", "2.9.0.8");
            JSON.putObject(json, "djx_app_id", DevInfo.sAppId);
        } catch (Exception e) {
        }
        return json;
    }

    /**
     * Steps run in order: uploader, global int values, flag, bus listener. Each block catches
     * Throwable, so a failure in one still lets the flag be set and the listener be registered.
     * For sequential callers the listener is added only once, because later calls return at the
     * flag check.
     */
    public void init() {
        if (initialized.get()) {
            return;
        }
        try {
            // 日志上传器
            TTVideoEngine.setVideoEventUploader(new IVideoEventUploader() {

                @Override
                public void onUplaod(String tag, JSONObject json) {
                    // Rebuilt for every uploaded event so the current user and device ids go out;
                    // it is attached as a JSON object here, not as the string form used in
                    // createEngine.
                    JSONObject custom = getCustomInfo();
                    try {
                        json.put("custom_str", custom);
                    } catch (JSONException ignored) {
                    }
                    // If the put failed, the event is still sent, just without the custom info.
                    Upload4AppLog.DEFAULT.sendMiscEvent(tag, json);
                }
            });
        } catch (Throwable e) {
            LG.e("DJXVodManager", "DJXVod init error1: ", e);
        }

        try {
            TTVideoEngine.setIntValue(3, 151000);
            TTVideoEngine.setIntValue(2, 151000);
            TTVideoEngine.setIntValue(719, 1);
        } catch (Throwable e) {
            LG.e("DJXVodManager", "DJXVod init error2", e);
        }

        initialized.set(true);
        LG.d("DJXVodManager", "DJXVod init success");
        DJXBus.getInstance().addListener(busListener);
    }

    /**
     * Acts only when the VodConfig class exists; a false result from NewPlayerHelper.init is
     * logged, not thrown. There is no flag here, so each call runs the check again.
     */
    public void initNewPlayer() {
        if (isNewPlayerEnabled() && !NewPlayerHelper.getInstance().init()) {
            LG.e("DJXVodManager", "initNewPlayer failed");
        }
    }

    /**
     * feed must be non-null. The result is null when the feed has no VideoM or when the conversion
     * fails.
     */
    public static VideoModel feedToVideoModel(Feed feed) {
        if (feed.getVideoModel() != null) {
            VideoM vm = feed.getVideoModel();
            return videoMToVideoModel(vm);
        }
        return null;
    }

    /**
     * Class.forName also initializes the class if found; only ClassNotFoundException counts as
     * absent, and any other error propagates to the caller.
     */
    private static boolean classExists(String className) {
        if (TextUtils.isEmpty(className)) {
            return false;
        }
        try {
            Class.forName(className);
        } catch (ClassNotFoundException e) {
            LG.d("DJXVodManager", "can not find");
            return false;
        }
        LG.d("DJXVodManager", "isExist");
        return true;
    }

    /**
     * 返回已缓存文件大小
     */
    public static long getCacheFileSize(Feed feed) {
        // Returns 0 for a null feed, a feed without a VideoM, a failed conversion, or any
        // throwable from the engine; otherwise it returns the cache size the engine reports for
        // SuperHigh.
        long ret = 0;
        if (feed != null) {
            try {
                if (feed.getVideoModel() != null) {
                    VideoModel vm = feedToVideoModel(feed);
                    if (vm == null) {
                        return 0;
                    }
                    ret = TTVideoEngine.getCacheFileSize(vm, Resolution.SuperHigh);
                }
            } catch (Throwable e) {
            }
        }
        return ret;
    }

    /**
     * Any throwable, including the NullPointerException from a null vm, is logged and turns into a
     * null result instead of propagating.
     */
    public static VideoModel videoMToVideoModel(VideoM vm) {
        try {
            VideoRef videoRef = new VideoRef();
            videoRef.extractFields(vm.getOriginal());
            VideoModel vm2 = new VideoModel();
            vm2.setVideoRef(videoRef);
            return vm2;
        } catch (Throwable e) {
            LG.d("DJXVodManager", "convert2VM error: ", e);
        }
        return null;

    }

    /**
     * 便捷添加预下载任务
     */
    public static void addTask(String key, String videoId, String url, long size) {
        // init runs first so the uploader and bus listener exist before the first task; key, url
        // and size go straight to the engine, and videoId may be null as in the bus listener.
        getInstance().init();
        TTVideoEngine.addTask(key, videoId, url, size);
    }

    public static void preloadFeed(Feed feed, long size) {
        // Same as preloadFeedWithCallback with no listener, so outcomes are only logged.
        preloadFeedWithCallback(feed, size, null);
    }

    /**
     * Returns without calling init for a null feed, a size of 0 or below (for example -1), or a
     * disabled preload switch. A feed with a Video takes the URL path, which never calls the
     * listener; otherwise the VideoM path reports through callbacks. Any throwable is swallowed,
     * so the listener may get no call at all.
     */
    public static void preloadFeedWithCallback(final Feed feed, long size, final IPreloadCallback<Feed> listener) {
        if (feed == null) {
            return;
        }
        if (size <= 0) {
            return;
        }
        // 预加载开关
        if (PreloadSwitch.isDisabled()) {
            return;
        }
        getInstance().init();
        try {
            if (feed.getVideo() != null) {
                // Only the first URL entry is used, and its file hash serves as the task key.
                VideoUrl videoUrl = feed.getVideo().getVideoUrls().get(0);
                TTVideoEngine.addTask(videoUrl.getFileHash(), feed.getVideoId(), videoUrl.getUrl(), size);
            } else {
                if (feed.getVideoModel() == null) {
                    return;
                }
                VideoModel vm = feedToVideoModel(feed);
                if (vm != null) {
                    final PreloaderVideoModelItem item = new PreloaderVideoModelItem(vm, Resolution.SuperHigh, size, false);
                    item.setCallBackListener(new IPreLoaderItemCallBackListener() {
                        public void preloadItemInfo(PreLoaderItemCallBackInfo info) {
                            if (info != null) {
                                VideoModel fetchedVM = info.fetchVideoModel;
                                int status = info.getKey();
                                LG.d("DJXVodManager", "preload status: "
                                        + status + "， "
                                        + (fetchedVM == null ? "VMNULL" : fetchedVM.getJsonInfo()));
                                // Status comes from info.getKey(); going by the log lines, 2 is
                                // success, 3 failure and 5 cancel, while 4 carries a fetched model
                                // used to pick the resolution. Other values are ignored.
                                switch (status) {
                                    case 4: {
                                        if (fetchedVM != null) {
                                            // Replaces the item's requested resolution with the
                                            // one the engine picks from the fetched model, given
                                            // SuperHigh.
                                            item.mResolution = TTVideoEngine.findDefaultResolution(info.fetchVideoModel, Resolution.SuperHigh);
                                        }
                                        break;
                                    }
                                    case 2: {
                                        LG.d("DJXVodManager", "preload success");
                                        DataLoaderHelper.DataLoaderTaskProgressInfo progressInfo = info.preloadDataInfo;
                                        // These stay null when no progress info arrives, so
                                        // onSuccess can receive null key, video id and path.
                                        String key = null;
                                        String vid = null;
                                        String uri = null;
                                        if (progressInfo != null) {
                                            key = progressInfo.mKey;
                                            vid = progressInfo.mVideoId;
                                            uri = progressInfo.mLocalFilePath;
                                            LG.d("DJXVodManager", "preload success2: " + vid
                                                    + ", " + key
                                                    + ", " + uri
                                                    + ", " + progressInfo.mMediaSize
                                                    + ", " + progressInfo.mCacheSizeFromZero
                                                    + ", "
                                            );
                                        }

                                        if (listener != null) {
                                            listener.onSuccess(feed, key, vid, uri);
                                        }
                                        break;
                                    }
                                    case 3: {
                                        LG.d("DJXVodManager", "preload failed");
                                        if (listener != null) {
                                            listener.onFailure(feed);
                                        }
                                        break;
                                    }
                                    case 5: {
                                        LG.d("DJXVodManager", "preload canceled");
                                        if (listener != null) {
                                            // A cancel is reported through onFailure just like a
                                            // failure, so the listener cannot tell the two apart.
                                            listener.onFailure(feed);
                                        }
                                        break;
                                    }
                                    default:
                                }

                            }
                        }
                    });
                    TTVideoEngine.addTask(item);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Mirrors the VideoM branch of preloadFeedWithCallback but starts from a VideoM. A null videoM
     * makes the conversion return null, so init still runs but nothing is queued and no callback
     * fires.
     */
    public static void preloadVideoMWithCallback(final VideoM videoM, long size, final IPreloadCallback<VideoM> listener) {
        if (size <= 0) {
            return;
        }
        // 预加载开关
        if (PreloadSwitch.isDisabled()) {
            return;
        }
        getInstance().init();

        try {
            VideoModel vm = videoMToVideoModel(videoM);
            if (vm != null) {
                final PreloaderVideoModelItem item = new PreloaderVideoModelItem(vm, Resolution.SuperHigh, size, false);
                item.setCallBackListener(new IPreLoaderItemCallBackListener() {
                    public void preloadItemInfo(PreLoaderItemCallBackInfo info) {
                        if (info != null) {
                            VideoModel fetchedVM = info.fetchVideoModel;
                            int status = info.getKey();
                            LG.d("DJXVodManager", "preload status: "
                                    + status + "， "
                                    + (fetchedVM == null ? "VMNULL" : fetchedVM.getJsonInfo()));
                            // Same status handling as the feed version, except that the callbacks
                            // carry the VideoM instead of a Feed.
                            switch (status) {
                                case 4: {
                                    if (fetchedVM != null) {
                                        item.mResolution = TTVideoEngine.findDefaultResolution(info.fetchVideoModel, Resolution.SuperHigh);
                                    }
                                    break;
                                }
                                case 2: {
                                    LG.d("DJXVodManager", "preload success");
                                    DataLoaderHelper.DataLoaderTaskProgressInfo progressInfo = info.preloadDataInfo;
                                    String key = null;
                                    String vid = null;
                                    String uri = null;
                                    if (progressInfo != null) {
                                        key = progressInfo.mKey;
                                        vid = progressInfo.mVideoId;
                                        uri = progressInfo.mLocalFilePath;
                                        LG.d("DJXVodManager", "preload success2: " + vid
                                                + ", " + key
                                                + ", " + uri
                                                + ", " + progressInfo.mMediaSize
                                                + ", " + progressInfo.mCacheSizeFromZero
                                                + ", "
                                        );
                                    }

                                    if (listener != null) {
                                        listener.onSuccess(videoM, key, vid, uri);
                                    }
                                    break;
                                }
                                case 3: {
                                    LG.d("DJXVodManager", "preload failed");
                                    if (listener != null) {
                                        listener.onFailure(videoM);
                                    }
                                    break;
                                }
                                case 5: {
                                    LG.d("DJXVodManager", "preload canceled");
                                    if (listener != null) {
                                        listener.onFailure(videoM);
                                    }
                                    break;
                                }
                                default:
                            }

                        }
                    }
                });
                // The item is queued only when conversion produced a model; the listener set above
                // is attached before this call.
                TTVideoEngine.addTask(item);
            }
        } catch (Throwable ignored) {
        }
    }
}
