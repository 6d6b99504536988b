/*
 * Builds a FlutterFragment bound to an engine already cached under the given id. The fragment
 * renders to a texture, handles back presses itself, and leaves the engine alive when destroyed,
 * so its owner must destroy the engine.
 */
package com.norvovia.flutter.navigation

import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.android.FlutterFragment.CachedEngineFragmentBuilder
import io.flutter.embedding.android.RenderMode

object FlutterFragmentFactory {
    fun createCached(engineId: String): FlutterFragment =
        CachedEngineFragmentBuilder(FlutterFragment::class.java, engineId)
            .destroyEngineWithFragment(false).renderMode(RenderMode.texture).shouldAutomaticallyHandleOnBackPressed(true).build()
}
