package com.norvovia.bean

import com.norvovia.R
import com.norvovia.flutter.navigation.FlutterHostActivity
import com.norvovia.flutter.navigation.FlutterPageSpecs
import io.flutter.embedding.android.FlutterFragment
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The Application starts the Flutter engine manager, so a Flutter page and a Flutter menu tab get their engines. */
@RunWith(RobolectricTestRunner::class)
class FlutterTabEngineTest {
    @Test
    fun flutterPageAndTabGetEnginesFromTheStartedManager() {
        val intent = FlutterHostActivity.createIntent(RuntimeEnvironment.getApplication(), FlutterPageSpecs.homePersonal())
        val host = Robolectric.buildActivity(FlutterHostActivity::class.java, intent).setup().get()
        val page = host.supportFragmentManager.findFragmentById(R.ViewIds.flutter_host_container) as FlutterFragment
        assertNotNull(page.flutterEngine)
        val tab = RemoteMainBottomMenu(type = RemoteMainBottomMenu.MAIN_BOTTOM_MENU_TYPE_MALL).createFragment() as FlutterFragment
        host.supportFragmentManager.beginTransaction().replace(R.ViewIds.flutter_host_container, tab).commitNow()
        assertNotNull(tab.flutterEngine)
    }
}
