/*
 * Lifecycle observer that forwards resume and pause to SplashAdHelper as foreground and background
 * signals; its other callbacks only call the default implementations.
 */
package com.norvovia.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

class ApplicationObserver : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // 开屏广告热启动处理
        SplashAdHelper.onAppForeground()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    override fun onPause(owner: LifecycleOwner) {
        // Background is reported on pause rather than stop, so SplashAdHelper hears of it as soon
        // as the owner leaves the resumed state.
        super.onPause(owner)
        // 通知开屏广告进入后台
        SplashAdHelper.onAppBackground()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }
}
