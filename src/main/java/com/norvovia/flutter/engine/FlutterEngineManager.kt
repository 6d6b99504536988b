/*
 * Creates and tracks Flutter engines for a shared FlutterEngineGroup, handing out engine ids that
 * hosts use to look them up in FlutterEngineCache. init must run first: it starts the Flutter
 * loader and completes `initialization` once the loader is ready, and any public creation call
 * will otherwise finish that setup synchronously. Activity engines are created fresh per call and
 * must be released with destroyActivityEngine, while fragment engines are created once per id,
 * kept in `cachedFragmentEngines` and re-pointed through synchronizeSession when the route, login
 * state or union id changes. Bridge and order registries are attached per engine, and hosts are
 * bound and unbound separately.
 */
package com.norvovia.flutter.engine

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import app.util2.EventBusHelper
import app.util2.Logger2
import app.util2.LiveRoomNotificationUtils
import app.util2.VzanSPUtils
import com.vellevik.lib_base.bean.MessageEvent
import com.norvovia.flutter.bridge.FlutterBridgeHost
import com.norvovia.flutter.bridge.FlutterBridgeRegistry
import com.norvovia.flutter.model.FlutterNavigationRequest
import com.norvovia.flutter.model.FlutterPageSpec
import com.norvovia.flutter.navigation.FlutterBootstrapContextFactory
import com.norvovia.flutter.navigation.FlutterPageSpecs
import com.norvovia.flutter.navigation.NativeRequestContextFactory
import com.norvovia.flutter.order.FlutterOrderBridgeRegistry
import com.norvovia.flutter.platform.NativeImageContextMenuPlugin
import com.norvovia.flutter.platform.ShortVideoVisibilityPlugin
import io.flutter.FlutterInjector
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.FlutterEngineGroup
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.embedding.engine.renderer.FlutterUiDisplayListener
import kotlinx.coroutines.CompletableDeferred
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

object FlutterEngineManager {

    private const val TAG = "FlutterEngineManager"
    private const val HOME_PREWARM_DELAY_MS = 200L

    /**
     * Created exactly once, by whichever runs first: the loader callback in init or
     * ensureInitialized; both check `initialization.isCompleted` before assigning.
     */
    private lateinit var engineGroup: FlutterEngineGroup

    private lateinit var application: Application
    private var initialized = false

    /**
     * Completed with Unit once the loader is ready and `engineGroup` exists; awaitInitialization
     * and the logged-in prewarm wait on it.
     */
    private val initialization = CompletableDeferred<Unit>()
    /**
     * Maps a fragment engine id to the sessionKey it was last synchronized with, so unchanged
     * sessions skip re-navigation.
     */
    private val engineSessions = ConcurrentHashMap<String, String>()
    private val cachedFragmentEngines = ConcurrentHashMap<String, FlutterEngine>()

    // 记录上一次 HomeSortList 引擎预加载时的 session key（routeZbId|userId）
    @Volatile
    private var lastSortListSessionKey: String? = null

    /**
     * `initialized` turns true as soon as loading has started, not when it finishes, so later
     * calls pass the check and rely on `initialization` to tell whether the group exists. The lock
     * stops two callers from starting the loader twice.
     */
    fun init(app: Application) {
        if (initialized) return
        synchronized(this) {
            if (initialized) return
            application = app

            val loader = FlutterInjector.instance().flutterLoader()
            loader.startInitialization(app)
            initialized = true
            loader.ensureInitializationCompleteAsync(
                app,
                emptyArray(),
                Handler(Looper.getMainLooper())
            ) {
                if (!initialization.isCompleted) {
                    engineGroup = FlutterEngineGroup(app)
                    initialization.complete(Unit)
                    Log.i("HomeStartup", "flutter_loader_ready uptimeMs=${SystemClock.elapsedRealtime()}")
                }
            }
            EventBusHelper.registerSubscriber(this)
            Logger2.f(TAG, "FlutterEngineGroup 初始化完成")
        }
    }

    suspend fun awaitInitialization() {
        check(initialized) { "FlutterEngineManager 尚未初始化" }
        initialization.await()
    }

    /**
     * Each call gets a UUID-suffixed id, so two activities with the same spec never share an
     * engine.
     */
    fun createActivityEngine(
        pageSpec: FlutterPageSpec,
        host: FlutterBridgeHost
    ): String {
        ensureInitialized()
        val engineId = "${pageSpec.activityEnginePrefix()}_${UUID.randomUUID()}"
        val engine = createEngine(pageSpec)
        FlutterEngineCache.getInstance().put(engineId, engine)
        registerBridge(engineId, engine, pageSpec)
        FlutterBridgeRegistry.bindHost(engineId, host)
        FlutterOrderBridgeRegistry.bindHost(engineId, host)
        return engineId
    }

    /**
     * The engine is reused across calls for the same fragmentEngineId; only the host binding and,
     * when the session key differs, the route change are redone.
     */
    fun getOrCreateFragmentEngineId(
        pageSpec: FlutterPageSpec,
        host: FlutterBridgeHost
    ): String {
        ensureInitialized()
        val engineId = pageSpec.fragmentEngineId()
        val engine = getOrCreateFragmentEngine(engineId, pageSpec)
        synchronizeSession(engineId, pageSpec)
        FlutterBridgeRegistry.bindHost(engineId, host)
        FlutterOrderBridgeRegistry.bindHost(engineId, host)
        FlutterEngineCache.getInstance().put(engineId, engine)
        return engineId
    }

    fun prewarmFragmentEngine(pageSpec: FlutterPageSpec): String {
        ensureInitialized()
        val engineId = pageSpec.fragmentEngineId()
        getOrCreateFragmentEngine(engineId, pageSpec)
        Logger2.f(TAG, "预热 FlutterEngine 完成: $engineId")
        return engineId
    }

    /**
     * A missing cookie bean gives an empty userId. On the first call the engine is new and already
     * stores the current session key, so synchronizeSession returns early without notifying or
     * navigating.
     */
    fun preloadHome(routeZbId: String = ""): String {
        ensureInitialized()
        val userId = VzanSPUtils.getCookieBean()?.id ?: ""
        val spec = FlutterPageSpecs.homePage(
            zbId = routeZbId,
            userId = userId,
            orderOnly = false
        )
        val engineId = prewarmFragmentEngine(spec)
        synchronizeSession(engineId, spec)
        return engineId
    }

    /**
     * Uses its own routeZbId|userId key, separate from `engineSessions`. For example, the first
     * call with "z1" and "u1" compares "z1|u1" with null and notifies, navigates and preloads; a
     * repeat call with the same values only reuses the engine.
     */
    fun preloadSortListHome(routeZbId: String = ""): String {
        ensureInitialized()
        val userId = VzanSPUtils.getCookieBean()?.id ?: ""
        val spec = FlutterPageSpecs.homeSortList(routeZbId, userId, orderOnly = false)
        val engineId = prewarmFragmentEngine(spec)
        // session key = routeZbId + userId，用于识别租户/路由变化
        val newKey = "$routeZbId|$userId"
        val previousKey = lastSortListSessionKey
        if (newKey != previousKey) {
            lastSortListSessionKey = newKey
            val registry = FlutterBridgeRegistry
            registry.notifySessionChanged(engineId, routeZbId)
            registry.navigate(engineId, FlutterNavigationRequest(spec.route, spec.arguments))
            // 仅在租户/路由变化时才同步数据
            registry.preloadSortListHome(engineId, routeZbId)
        }
        return engineId
    }

    /**
     * The compare-and-set lets only one prewarm be pending; the flag is reset on skip or failure
     * so a later call can retry, but stays set after success, so a successful prewarm runs at most
     * once per process.
     */
    fun scheduleLoggedInHomePrewarm() {
        if (!initialized) return
        if (!VzanSPUtils.isLoggedIn() || !VzanSPUtils.isNativeHome()) return
        if (!loggedInHomePrewarmScheduled.compareAndSet(false, true)) return

        val runnable = scheduleLoggedInHomePrewarmRunnable()
        if (initialization.isCompleted) {
            mainHandler.postDelayed(runnable, HOME_PREWARM_DELAY_MS)
            return
        }

        // The completion handler may run on whichever thread completes the deferred, so the work
        // is posted to the main handler.
        initialization.invokeOnCompletion {
            mainHandler.postDelayed(runnable, HOME_PREWARM_DELAY_MS)
        }
    }

    /**
     * 设置引擎中短视频插件的可见性。
     */
    fun setShortVideoVisible(engineId: String?, visible: Boolean) {
        engineId ?: return
        val engine = FlutterEngineCache.getInstance().get(engineId) ?: return
        val plugin = engine.plugins.get(ShortVideoVisibilityPlugin::class.java)
        (plugin as? ShortVideoVisibilityPlugin)?.setVisible(visible)
    }

    fun navigate(engineId: String, request: FlutterNavigationRequest): Boolean {
        return FlutterBridgeRegistry.navigate(engineId, request)
    }

    fun detachHost(engineId: String, host: FlutterBridgeHost? = null) {
        FlutterBridgeRegistry.unbindHost(engineId, host)
        FlutterOrderBridgeRegistry.unbindHost(engineId, host)
    }

    /**
     * Unknown ids are ignored. The engine leaves the cache and both registries before destroy, so
     * nothing resolves the id to a destroyed engine.
     */
    fun destroyActivityEngine(engineId: String) {
        val engine = FlutterEngineCache.getInstance().get(engineId) ?: return
        FlutterEngineCache.getInstance().remove(engineId)
        FlutterBridgeRegistry.detach(engineId)
        FlutterOrderBridgeRegistry.detach(engineId)
        engine.destroy()
        Logger2.f(TAG, "销毁 Activity Engine: $engineId")
    }

    /**
     * If the asynchronous loader has not finished, this blocks until it has, then builds the group
     * itself; the later loader callback sees the completed deferred and leaves the group alone.
     */
    private fun ensureInitialized() {
        check(initialized) { "FlutterEngineManager 尚未初始化" }
        if (initialization.isCompleted) return
        val loader = FlutterInjector.instance().flutterLoader()
        loader.ensureInitializationComplete(application, emptyArray())
        engineGroup = FlutterEngineGroup(application)
        initialization.complete(Unit)
    }

    /**
     * Double-checked lookup: the unlocked read serves the common case, and the second read under
     * the lock stops two threads from creating two engines for one id. The `return` inside the
     * lock exits the whole function with the cached engine.
     */
    private fun getOrCreateFragmentEngine(
        engineId: String,
        pageSpec: FlutterPageSpec
    ): FlutterEngine {
        cachedFragmentEngines[engineId]?.let { return it }
        return synchronized(cachedFragmentEngines) {
            cachedFragmentEngines[engineId]?.let { return it }
            createEngine(pageSpec).also { engine ->
                cachedFragmentEngines[engineId] = engine
                FlutterEngineCache.getInstance().put(engineId, engine)
                registerBridge(engineId, engine, pageSpec)
                // Storing the key here makes the first synchronizeSession for a new engine a
                // no-op.
                engineSessions[engineId] = sessionKey(pageSpec)
            }
        }
    }

    /**
     * The engine is created from the shared group with the spec's initial route; the elapsed time
     * logged below covers creation and plugin registration.
     */
    private fun createEngine(spec: FlutterPageSpec): FlutterEngine {
        val options = FlutterEngineGroup.Options(application)
            .setDartEntrypoint(DartExecutor.DartEntrypoint.createDefault())
            .setInitialRoute(spec.initialRoute())
        val enginePrepareStartedAt = SystemClock.elapsedRealtime()
        val engine = engineGroup.createAndRunEngine(options)
        NativeImageContextMenuPlugin.register(engine)
        engine.plugins.add(ShortVideoVisibilityPlugin())
        val renderer = engine.renderer
        renderer.addIsDisplayingFlutterUiListener(object : FlutterUiDisplayListener {
            override fun onFlutterUiDisplayed() {
                Log.i(
                    "HomeStartup",
                    "flutter_first_frame route=${spec.route} uptimeMs=${SystemClock.elapsedRealtime()}"
                )
                // The listener removes itself after the first frame, so only the first display is
                // logged.
                renderer.removeIsDisplayingFlutterUiListener(this)
            }

            override fun onFlutterUiNoLongerDisplayed() {
            }
        })
        Log.i(
            "HomeStartup",
            "engine_created route=${spec.route} elapsedMs=${SystemClock.elapsedRealtime() - enginePrepareStartedAt}"
        )
        Logger2.f(TAG, "创建 FlutterEngine route=${spec.initialRoute()}")
        return engine
    }

    private fun registerBridge(
        engineId: String,
        engine: FlutterEngine,
        pageSpec: FlutterPageSpec
    ) {
        // The bootstrap provider is a lambda, so the context and zbId are read each time the
        // registry calls it rather than once here.
        FlutterBridgeRegistry.attach(
            engineId = engineId,
            engine = engine,
            pageSpec = pageSpec,
            bootstrapProvider = {
                val bootstrapContext = FlutterBootstrapContextFactory.create(application, pageSpec)
                // 优先传入最新的 zbId
                val latestZbId = LiveRoomNotificationUtils.loadFirstZbid().orEmpty()
                    .ifBlank { pageSpec.arguments["zbId"]?.toString().orEmpty() }
                if (latestZbId.isNotBlank() && bootstrapContext.cookieBean != null) {
                    bootstrapContext.copy(
                        cookieBean = bootstrapContext.cookieBean.copy(zbId = latestZbId)
                    )
                } else {
                    bootstrapContext
                }
            },
            requestContextProvider = NativeRequestContextFactory.INSTANCE::create
        )
        FlutterOrderBridgeRegistry.attach(engineId, engine, application, pageSpec)
    }

    /**
     * `put` returns the previous key. Logging in or out, or a new union id, changes the key, which
     * triggers a session notice and a navigation to the spec's route with its arguments.
     */
    private fun synchronizeSession(engineId: String, pageSpec: FlutterPageSpec) {
        val key = sessionKey(pageSpec)
        val previous = engineSessions.put(engineId, key)
        if (previous == key) return
        FlutterBridgeRegistry.notifySessionChanged(
            engineId,
            pageSpec.arguments["zbId"]?.toString().orEmpty()
        )
        FlutterBridgeRegistry.navigate(engineId, FlutterNavigationRequest(pageSpec.route, pageSpec.arguments))
    }

    private fun sessionKey(pageSpec: FlutterPageSpec): String {
        return "${pageSpec.initialRoute()}|${VzanSPUtils.isLoggedIn()}|${VzanSPUtils.getUnionId()}"
    }

    /**
     * Used only from methods, so it is initialized before any prewarm is scheduled, even though it
     * is declared after them.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val loggedInHomePrewarmScheduled = AtomicBoolean(false)

    /**
     * Login state, native-home mode and the stored zbId are checked again at run time because they
     * can change during the delay; a blank zbId skips the prewarm.
     */
    private fun scheduleLoggedInHomePrewarmRunnable() = Runnable {
        if (!VzanSPUtils.isLoggedIn() || !VzanSPUtils.isNativeHome()) {
            loggedInHomePrewarmScheduled.set(false)
            return@Runnable
        }

        val zbId = LiveRoomNotificationUtils.loadFirstZbid().orEmpty()
        if (zbId.isBlank()) {
            loggedInHomePrewarmScheduled.set(false)
            return@Runnable
        }

        val enginePrepareStartedAt = SystemClock.elapsedRealtime()
        // Any exception from preloadHome is caught and logged by type, so a failed prewarm cannot
        // crash the main thread.
        runCatching {
            preloadHome(zbId)
        }.onSuccess {
            Log.i(
                "HomeStartup",
                "application_flutter_home_prewarm_ready elapsedMs=${SystemClock.elapsedRealtime() - enginePrepareStartedAt}"
            )
        }.onFailure {
            loggedInHomePrewarmScheduled.set(false)
            Log.w("HomeStartup", "application_flutter_home_prewarm_failed type=${it::class.java.simpleName}")
        }
    }

    /**
     * Delivered on the main thread; this object is registered as a subscriber in init.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent<*>) {
        // 绑定代理成功事件
        if (event.code == 655378) {
            Logger2.f(TAG, "绑定代理成功，通知所有 Flutter Engine 刷新")
            FlutterBridgeRegistry.notifyAgentBoundToAll()
        }
    }
}
