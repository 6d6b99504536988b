/*
 * Shows one Flutter page. It reads a FlutterPageSpec from the intent extras, creates an engine for
 * this activity, and places a cached-engine FlutterFragment in its container. On destroy it
 * detaches itself from that engine and destroys it. createIntent writes the spec into extras in
 * the form fromBundle reads back.
 */
package com.norvovia.flutter.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.norvovia.R
import com.norvovia.databinding.ActivityFlutterHostBinding
import com.norvovia.flutter.bridge.FlutterBridgeHost
import com.norvovia.flutter.bridge.FlutterBridgeHostDelegate
import com.norvovia.flutter.engine.FlutterEngineManager
import com.norvovia.flutter.model.FlutterPageSpec

class FlutterHostActivity : FragmentActivity(), FlutterBridgeHost {
    override val flutterBridgeDelegate by lazy { FlutterBridgeHostDelegate(this) { finish() } }
    private var engineId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Touching the lazy delegate creates it here in onCreate instead of on first bridge use.
        flutterBridgeDelegate
        val binding = ActivityFlutterHostBinding.inflate(layoutInflater)
        // The container gets its id in code so the fragment transaction below can target it.
        binding.rootFrame.id = R.ViewIds.flutter_host_container
        setContentView(binding.root)
        // A missing or unreadable spec finishes at once; engineId then stays null, so onDestroy
        // skips engine cleanup.
        val spec = FlutterPageSpec.fromBundle(intent.extras) ?: return finish()
        val id = FlutterEngineManager.createActivityEngine(spec, this)
        engineId = id
        // After recreation the fragment manager restores the fragment, so it is added only on
        // first creation.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.ViewIds.flutter_host_container, FlutterFragmentFactory.createCached(id)).commit()
        }
    }

    override fun onDestroy() {
        // The host is detached before the engine is destroyed.
        engineId?.let { FlutterEngineManager.detachHost(it, this); FlutterEngineManager.destroyActivityEngine(it) }
        super.onDestroy()
    }

    companion object {
        fun createIntent(context: Context, spec: FlutterPageSpec): Intent =
            Intent(context, FlutterHostActivity::class.java).putExtras(spec.toBundle())
    }
}
