/*
 * Hosts a Flutter page in a fragment that runs on a cached engine, and tells the Flutter side
 * whenever the session map built for the page changes. The engine for the page spec is prepared in
 * onAttach, and newInstance builds the fragment against that same engine id. State flows, event
 * bus messages, resume and unhide all lead to synchronizeSession. That method builds the map,
 * compares it with lastSession, and notifies only when they differ. Back handling is stored in
 * frameworkHandlesBack and passed on only while the fragment is visible; detaching releases the
 * host from the engine.
 */
package com.norvovia.flutter.navigation

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.util2.EventBusHelper
import app.util2.LiveRoomNotificationUtils
import app.util2.VzanSPUtils
import com.vellevik.lib_base.bean.MessageEvent
import com.norvovia.flutter.bridge.FlutterBridgeRegistry
import com.norvovia.flutter.engine.FlutterEngineManager
import com.norvovia.flutter.model.FlutterPageSpec
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.android.RenderMode
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FlutterPersonalFragment : FlutterFragment() {

    private val pageSpec: FlutterPageSpec = FlutterPageSpecs.homePersonal()
    private var lastSession: Map<String, Any?>? = null
    private var frameworkHandlesBack = false

    override fun onAttach(context: android.content.Context) {
        // The engine must exist before super.onAttach, because that is where FlutterFragment takes
        // up its engine. The cast throws if the host is not a FlutterBridgeHost.
        FlutterEngineManager.getOrCreateFragmentEngineId(
            pageSpec,
            context as com.norvovia.flutter.bridge.FlutterBridgeHost
        )
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusHelper.registerSubscriber(this)
        // Each collect suspends for as long as the scope lives, so every flow needs its own
        // launch. Repeated emissions that leave the map unchanged are dropped by
        // synchronizeSession.
        lifecycleScope.launch {
            VzanSPUtils.getStringSharedFlow().collect { synchronizeSession() }
        }
        lifecycleScope.launch {
            LiveRoomNotificationUtils.zbidFlow.collect { synchronizeSession() }
        }
        lifecycleScope.launch {
            LiveRoomNotificationUtils.shopSwitchFlow.collect { synchronizeSession() }
        }
        lifecycleScope.launch {
            LiveRoomNotificationUtils.getLiveFlag().collect { synchronizeSession() }
        }
    }

    override fun onResume() {
        super.onResume()
        synchronizeSession()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Applies the stored flag again on each visibility change, so a hidden fragment never
        // claims back presses.
        super.setFrameworkHandlesBack(frameworkHandlesBack && !hidden)
        if (!hidden) refreshPersonal()
    }

    override fun onDestroy() {
        EventBusHelper.unregisterSubscriber(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent<*>) {
        if (event.code == 655368 || event.code == 655379) {
            refreshPersonal()
        }
    }

    private fun refreshPersonal() {
        val changed = synchronizeSession()
        // When synchronizeSession returns false (no context, an unchanged map, or a failed session
        // notice), notifyAgentBound is sent instead, so the page is still nudged on every refresh.
        if (!changed) FlutterBridgeRegistry.notifyAgentBound(pageSpec.fragmentEngineId())
    }

    internal fun synchronizeSession(): Boolean {
        // Once the fragment is detached there is no context, so it returns false and leaves
        // lastSession as it was.
        val currentContext = context ?: return false
        val session = FlutterBootstrapContextFactory.create(currentContext, pageSpec).toMap()
        if (session == lastSession) return false
        // lastSession is stored before the notice is sent, so the same map is not sent again even
        // if notifySessionChanged returns false.
        lastSession = session
        return FlutterBridgeRegistry.notifySessionChanged(pageSpec.fragmentEngineId())
    }

    // Back handling is only passed on while the fragment is visible.
    override fun setFrameworkHandlesBack(frameworkHandlesBack: Boolean) {
        this.frameworkHandlesBack = frameworkHandlesBack
        super.setFrameworkHandlesBack(frameworkHandlesBack && !isHidden)
    }

    override fun onDetach() {
        // The activity is read before super.onDetach, while it is still set.
        val host = activity as? com.norvovia.flutter.bridge.FlutterBridgeHost
        super.onDetach()
        FlutterEngineManager.detachHost(pageSpec.fragmentEngineId(), host)
    }

    companion object {
        /**
         * destroyEngineWithFragment(false) keeps the cached engine alive after this fragment is
         * destroyed.
         */
        fun newInstance(): FlutterPersonalFragment = CachedEngineFragmentBuilder(
            FlutterPersonalFragment::class.java,
            FlutterPageSpecs.homePersonal().fragmentEngineId()
        ).destroyEngineWithFragment(false).renderMode(RenderMode.texture).shouldAutomaticallyHandleOnBackPressed(true).build()
    }
}
