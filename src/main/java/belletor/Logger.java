/*
 * Static facade that keeps a registry of InternalLogger instances keyed by category plus shared
 * session settings, and forwards every static log call to the default category. init stores the
 * player configuration and identifiers. In dev, test or debug mode it first blocks on a background
 * HTTP request that may replace the configuration. It then parses the nested JSON settings and
 * finally creates the default logger. getLogger needs playerConfig to be set, the log methods need
 * the default logger, and after destroy init must run again.
 */
package belletor;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class Logger {
    private static InternalLogger defaultLogger;
    /**
     * One logger per category: getLogger creates it on first request, and later calls return the
     * same instance until destroy clears the map.
     */
    private static Map<String, InternalLogger> loggers = new HashMap<String, InternalLogger>();

    /**
     * The background thread started by init may reassign playerConfig, and volatile makes that
     * write visible to other threads.
     */
    private static volatile VPlayerConfig playerConfig;
    private static volatile String mediaElementId = "";
    private static volatile String deviceInfo = "";
    private static volatile String customInfo = "";

    private static StringSupplier authorizationSupplier;
    private static String clusterDomain;

    private static boolean isShowLogDetail = false;

    /**
     * getLogger attaches these to each logger it creates. addAppender only updates this list, so a
     * logger that already exists does not receive an appender added later.
     */
    private static List<Appender> externalAppenders = new ArrayList<>();

    /**
     * Starts with defaults and is replaced by init only when the JSON in the player config parses
     * to a non-null object.
     */
    private static AppNorvoViaConfig appNorvoViaConfig = new AppNorvoViaConfig();

    public static void addAppender(Appender appender) {
        externalAppenders.add(appender);
    }


    public static LogMerger createLogMerger(int delayMs, Appender appender) {
        return new LogMerger(delayMs, appender);
    }

    /**
     * Destroys each logger before clearing the registry and the default logger. External appenders
     * stay registered, so loggers created after the next init get them again.
     */
    public static void destroy() {
        for (Map.Entry<String, InternalLogger> entry : loggers.entrySet()) {
            entry.getValue().destroy();
        }

        loggers.clear();
        defaultLogger = null;
        NativeLog.d("default", "Logger destroy");
    }

    /**
     * Flushes every registered category, not only the default one.
     */
    public static void flushLog() {
        NativeLog.d("default", "Logger.flushLog");
        for (Map.Entry<String, InternalLogger> entry : loggers.entrySet()) {
            entry.getValue().flushLog();
        }
    }

    public static AppNorvoViaConfig getAppNorvoViaConfig() {
        return appNorvoViaConfig;
    }

    public static StringSupplier getAuthorizationSupplier() {
        return authorizationSupplier;
    }

    public static String getClusterDomain() {
        return clusterDomain;
    }

    public static String getCustomInfo() {
        return customInfo;
    }

    public static String getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * Returns the cached logger for the category, or builds one. Its interval argument is the
     * configured upload seconds multiplied by 1000, for example 30 becomes 30000. All external
     * appenders registered so far are then attached. It reads playerConfig directly, so the config
     * must be set before the first call.
     */
    public static InternalLogger getLogger(String logCategory) {
        if (loggers.containsKey(logCategory)) {
            return loggers.get(logCategory);
        }

        InternalLogger logger = new InternalLogger(logCategory, LogType.VPLAYER_LOG,playerConfig.logConfig.uploadIntervalSeconds * 1000);

        for (Appender appender : externalAppenders) {
            logger.addAppender(appender);
        }

        loggers.put(logCategory, logger);

        return logger;
    }

    public static String getMediaElementId() {
        return mediaElementId;
    }

    public static VPlayerConfig getPlayerConfig() {
        return playerConfig;
    }

    public static String getVersion() {
        return "26081114-" + "ea5708b0";
    }

    public static void init(VPlayerConfig playerConfig, String mediaElementId, String deviceInfo, String customInfo, StringSupplier authorizationSupplier, String clusterDomain, boolean useDevVPlayerConfig) {
        NativeLog.d( "default", "Logger.init env:" + playerConfig.env + " level:" + playerConfig.logConfig.level + " logServer:" + playerConfig.logServerConfig.domain + " userIdUuid:" + playerConfig.userIdUuid + " version:" + getVersion() + " clusterDomain:" + clusterDomain + " isDebugMode:" + useDevVPlayerConfig);

        Logger.playerConfig = playerConfig;
        Logger.mediaElementId = mediaElementId;
        Logger.deviceInfo = deviceInfo;
        Logger.customInfo = customInfo;

        // The remote config fetch runs only when env is dev or test or the debug flag is set;
        // otherwise the passed config is used unchanged.
        if (playerConfig.env.equals("dev") || playerConfig.env.equals("test") || useDevVPlayerConfig) {
            // The latch makes init wait until the background request returns or fails, so the
            // parsing below sees any replaced configuration. The request itself uses 1000 ms
            // connect and read timeouts.
            CountDownLatch countDownLatch = new CountDownLatch(1);
            new java.lang.Thread(() -> {
                // Posts the current config's string form along with the userId. A null result,
                // which any failure produces, leaves the passed config in place.
                String configString = requestAppServerConfig(String.valueOf(playerConfig.userId), playerConfig.toString());

                if (configString != null) {
                    Logger.playerConfig = VPlayerConfig.fromJson(configString); // 更新全局变量
                    NativeLog.d("default", "update Logger.playerConfig");
                }

                countDownLatch.countDown();
            }).start();

            try {
                // If the wait is interrupted, the exception is printed and init continues at once,
                // possibly before the background thread has updated playerConfig.
                countDownLatch.await();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        Gson gson = new Gson();
        try {
            // Reads Logger.playerConfig rather than the parameter, so a fetched configuration
            // supplies this JSON. A null result or a parse exception keeps the previous
            // appNorvoViaConfig, and the exception is only logged.
            AppNorvoViaConfig appNorvoViaConfig = gson.fromJson(Logger.playerConfig.appNorvoViaConfigJsonString, AppNorvoViaConfig.class);
            if (appNorvoViaConfig != null) {
                Logger.appNorvoViaConfig = appNorvoViaConfig;
            }
        } catch (Exception e) {
            NativeLog.d("default", "parse appNorvoViaConfigJsonString fail:" + e.getMessage());
        }

        Logger.authorizationSupplier = authorizationSupplier;
        Logger.clusterDomain = clusterDomain;

        // The default logger is created last, after playerConfig may have been replaced, so its
        // upload interval comes from the final configuration.
        defaultLogger = getLogger("default");
    }


    /**
     * Returns a new array one element longer than args, with the location wrapped as "[loc] " at
     * index 0. For example, ("A", x, y) gives ["[A] ", x, y], and args itself is left untouched.
     */
    public static Object[] insertLocation(String location, Object... args) {
        Object[] newArgs = new Object[args.length + 1];
        newArgs[0] = "[" + location + "] ";
        System.arraycopy(args, 0, newArgs, 1, args.length);

        return newArgs;
    }

    /**
     * Same prefix format as insertLocation but joined into one string, for example ("A", "msg")
     * gives "[A] msg".
     */
    public static String insertLocationForMerge(String location, String message) {
        return "[" + location + "] " + message;
    }

    /**
     * This and the following static log methods pass their arguments unchanged to the default
     * logger. They need init to have run since the last destroy, because both destroy and the
     * initial state leave defaultLogger null.
     */
    public static void logAD(Object... args) {
        defaultLogger.logAD(args);
    }

    public static void logAE(Object... args) {
        defaultLogger.logAE(args);
    }

    public static void logAF(Object... args) {
        defaultLogger.logAF(args);
    }

    public static void logAI(Object... args) {
        defaultLogger.logAI(args);
    }

    public static void logAW(Object... args) {
        defaultLogger.logAW(args);
    }

    public static void logD(Object... args) {
        defaultLogger.logD(args);
    }

    public static void logE(Object... args) {
        defaultLogger.logE(args);
    }

    public static void logF(Object... args) {
        defaultLogger.logF(args);
    }

    public static void logI(Object... args) {
        defaultLogger.logI(args);
    }

    /**
     * The merge variants pass the threshold, format and arguments through unchanged, so how
     * messages are merged is decided entirely by InternalLogger.
     */
    public static void logMAD(int mergeLogThreshold, String format, Object... args) {
        defaultLogger.logMAD(mergeLogThreshold, format, args);
    }

    public static void logMAE(int mergeLogThreshold, String format, Object... args) {
        defaultLogger.logMAE(mergeLogThreshold, format, args);
    }

    public static void logMAF(int mergeLogThreshold, String format, Object... args) {
        defaultLogger.logMAF(mergeLogThreshold, format, args);
    }

    public static void logMAI(int mergeLogThreshold, String format, Object... args) {
        defaultLogger.logMAI(mergeLogThreshold, format, args);
    }

    public static void logMAW(int mergeLogThreshold, String format, Object... args) {
        defaultLogger.logMAW(mergeLogThreshold, format, args);
    }

    public static void logMD(int mergeLogThreshold, String format, Object... args) {
        defaultLogger.logMD(mergeLogThreshold, format, args);
    }

    public static void logME(int mergeLogThreshold, String format, Object... args) {
        defaultLogger.logME(mergeLogThreshold, format, args);
    }

    public static void logMF(int mergeLogThreshold, String format, Object... args) {
        defaultLogger.logMF(mergeLogThreshold, format, args);
    }

    public static void logMI(int mergeLogThreshold, String format, Object... args) {
        defaultLogger.logMI(mergeLogThreshold, format, args);
    }

    public static void logMW(int mergeLogThreshold, String format, Object... args) {
        defaultLogger.logMW(mergeLogThreshold, format, args);
    }

    /**
     * The statistic variants hand one key and numeric value to the matching method of the default
     * logger.
     */
    public static void logSD(String key, Number value) {
        defaultLogger.logSD(key, value);
    }

    public static void logSE(String key, Number value) {
        defaultLogger.logSE(key, value);
    }

    public static void logSF(String key, Number value) {
        defaultLogger.logSF(key, value);
    }

    public static void logSI(String key, Number value) {
        defaultLogger.logSI(key, value);
    }

    public static void logSW(String key, Number value) {
        defaultLogger.logSW(key, value);
    }

    public static void logW(Object... args) {
        defaultLogger.logW(args);
    }

    public static void onSourceChanged(String sourceId, String source) {
        defaultLogger.onSourceChanged(sourceId, source);
    }

    /**
     * Unlike addAppender, removal also reaches loggers that already exist, detaching the appender
     * from each registered one.
     */
    public static void removeAppender(Appender appender) {
        externalAppenders.remove(appender);
        for (InternalLogger logger : loggers.values()) {
            logger.removeAppender(appender);
        }
    }

    /**
     * Sends the config text as a UTF-8 POST body and returns the whole response body with a
     * newline after each line. Any exception is printed and yields null.
     */
    private static String requestAppServerConfig(String userId, String vplayerConfigJsonString) {
        String url = "https://config.example/appserver/config?userId=" + userId;
        HttpURLConnection connection = null;
        try {
            // 创建URL对象
            URL u = new URL(url);
            // 打开连接
            connection = (HttpURLConnection) u.openConnection();
            // 设置请求方式为POST
            connection.setRequestMethod("POST");
            // 设置请求头
            connection.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
            // 设置连接超时时间
            connection.setConnectTimeout(1000);
            // 设置读取数据超时时间
            connection.setReadTimeout(1000);
            // 设置是否允许输入输出，默认为false
            connection.setDoOutput(true);

            // 获取输出流
            try (OutputStream os = connection.getOutputStream()) {
                byte[] input = vplayerConfigJsonString.getBytes(StandardCharsets.UTF_8);
                // 写入请求体
                os.write(input, 0, input.length);
            }

            // The status is read first so it can be logged. For an error status, getInputStream
            // throws, which lands in the catch and returns null.
            int status = connection.getResponseCode();

            NativeLog.d("default", " url:" + url + "响应码：" + status);

            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
            StringBuilder response = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                response.append(line).append("\n");
            }
            NativeLog.d("default", "返回结果：" + response);

            return response.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Runs on both success and failure, so the connection is released either way.
            if (connection != null) {
                connection.disconnect();
            }
        }

        return null;
    }


    public static void setShowLogDetail(boolean showLogDetail) {
        isShowLogDetail = showLogDetail;
    }
}
