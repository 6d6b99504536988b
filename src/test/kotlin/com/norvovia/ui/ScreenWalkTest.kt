/*
 * Walks the app from a cleared first start to the settings screen by sending real touches. At each
 * screen it checks that every shown control has a size, lies inside the 360 x 740 display and
 * receives a touch at its centre. The screens come in a fixed order: the agreement dialog,
 * guidance, login with its slider and an SMS code read back from the server replacement, every
 * home tab, all rooms, then settings. Each next activity is built from the intent that the
 * previous one started. The helpers share only the main looper, which they idle after every step
 * so that posted work and navigation can finish.
 */
package com.norvovia.ui

import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.EditText
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.allViews
import androidx.fragment.app.FragmentActivity
import app.util2.PrefsHelper
import com.norvovia.R
import com.norvovia.bean.RemoteMainBottomMenu
import com.norvovia.ui.login.AppStartActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubserver.passSlider

/** From the first start on a phone of 360 x 740 dp, by touch: agreement, guidance, SMS login with its slider, the home tabs, all rooms and settings. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class ScreenWalkTest {
    /**
     * Idles the main looper and polls [done] up to 300 times, sleeping 50 ms between tries, for
     * about 15 s in all. On timeout it returns without failing, so the caller's next assertion or
     * non-null check reports the problem.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(300) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(50) }
    }

    /** The view a touch at ([x], [y]) of [v] goes to: the last drawn child under it that takes it, else [v] if it is clickable. */
    private fun hit(v: View, x: Float, y: Float): View? {
        // Children are tried from the last index down because later children draw on top, so an
        // overlay wins over whatever it covers.
        if (v is ViewGroup) for (i in v.childCount - 1 downTo 0) {
            val c = v.getChildAt(i)
            // Child bounds are in the parent's coordinates, and the right and bottom edges are
            // exclusive, as in Rect.contains.
            if (c.visibility != View.VISIBLE || x < c.left || x >= c.right || y < c.top || y >= c.bottom) continue
            // Moves the point into the child's own coordinates and adds its scroll: a child at
            // left 20 with no scroll receives x 100 as x 80.
            hit(c, x - c.left + c.scrollX, y - c.top + c.scrollY)?.let { return it }
        }
        return v.takeIf { it.isClickable } // a disabled one takes the touch too
    }

    /**
     * Returns the offset of [v] from [root] in window pixels, so taps built from it can be sent to
     * [root] wherever its window sits, as with a dialog's decor view.
     */
    private fun origin(root: View, v: View): Pair<Int, Int> {
        val a = IntArray(2).also { root.getLocationInWindow(it) }
        val b = IntArray(2).also { v.getLocationInWindow(it) }
        return (b[0] - a[0]) to (b[1] - a[1])
    }

    /**
     * Origin plus half the size: an origin of (10, 40) and a 100 x 48 view give (60, 64).
     */
    private fun center(root: View, v: View) = origin(root, v).let { (x, y) -> (x + v.width / 2f) to (y + v.height / 2f) }

    /** Every control shown on [root]'s window (a clickable view, text field, check box or web page) has a size, lies on the screen and takes a touch at its centre. */
    private fun usable(screen: String, root: View) {
        // Runs at most 50 rounds of 20 ms and advances the looper only while a layout is pending,
        // so sizes are read after layout.
        repeat(50) { if (root.isLayoutRequested) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)) } // a frame lays it out
        // These bounds are in pixels, so they match the dp qualifier only at density 1, which is
        // Robolectric's default.
        val display = Rect(0, 0, 360, 740)
        for (v in root.allViews) {
            // Checks only shown controls: views with a click listener, text fields,
            // CompoundButtons and web pages.
            if (!v.isShown || !(v.hasOnClickListeners() || v is EditText || v is CompoundButton || v is WebView)) continue
            // A view without an id is named by its class, so a failure still points at a type.
            val name = "$screen: ${if (v.id == View.NO_ID) v.javaClass.simpleName else v.resources.getResourceEntryName(v.id)}"
            var s: View? = v.parent as? View
            // Looks for the nearest ancestor that can scroll either way, because a control below
            // the fold would otherwise fail the on-screen check.
            while (s != null && !s.canScrollVertically(1) && !s.canScrollVertically(-1)) s = s.parent as? View
            // Maps the control's rect into the scroller's content coordinates, then scrolls so the
            // rect's centre sits mid-scroller: a centre at 900 in a 600 px scroller at scroll 0
            // scrolls by 900 - 0 - 300 = 600.
            if (s != null) Rect().also { v.getDrawingRect(it); (s as ViewGroup).offsetDescendantRectToMyCoords(v, it) } // scrolled into view
                .let { s.scrollBy(0, it.centerY() - s.scrollY - s.height / 2) }
            val box = if (v is WebView) v.parent as View else v // the host's WebView keeps no frame of its own: its page is the room it is given
            val at = IntArray(2).also { box.getLocationOnScreen(it) }
            // Checks both the laid-out frame and the measured size, so a view that is given room
            // but measures zero still fails.
            assertTrue("$name is 0 px", box.width > 0 && box.height > 0 && v.measuredWidth > 0 && v.measuredHeight > 0)
            // Uses the position on screen, not in the window, so a dialog's placement counts.
            assertTrue("$name is off the screen", display.contains(Rect(at[0], at[1], at[0] + box.width, at[1] + box.height)))
            val (x, y) = center(root, box)
            val taken = hit(root, x, y)
            var p: View? = taken
            // Climbs from the view that took the touch; reaching the control or its box means the
            // touch landed on it or on one of its children.
            while (p != null && p !== v && p !== box) p = p.parent as? View
            // When no view takes the touch, only a web page or a control not marked clickable
            // passes; in any other case something covered the control.
            assertTrue("$name is covered by $taken", p != null || (taken == null && (v is WebView || !v.isClickable)))
        }
    }

    private fun tap(root: View, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        // Sends a down and an up at the same point and time, which views handle as a tap, and
        // recycles each event after dispatch. The idle that follows runs the click, which the view
        // posts on the up event.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) MotionEvent.obtain(t, t, action, x, y, 0).also { root.dispatchTouchEvent(it); it.recycle() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun tap(root: View, v: View) = center(root, v).let { (x, y) -> tap(root, x, y) }

    /**
     * Fails at once with a null error when [root] has no view with [id].
     */
    private fun tap(root: View, id: Int) = tap(root, root.findViewById<View>(id)!!)

    /**
     * Waits until [from] starts an activity, then builds the activity its intent names and fully
     * sets it up. The intent is passed along so its extras reach the new activity. The cast is
     * unchecked, so a wrong [T] fails only where the result is used.
     */
    private fun <T : FragmentActivity> next(from: FragmentActivity): T {
        var intent: Intent? = null
        // nextStartedActivity consumes the intent, so a second call sees the activity started
        // after it.
        idleUntil { intent = shadowOf(from).nextStartedActivity; intent != null }
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent!!.component!!.className) as Class<T>, intent).setup().get()
    }

    /**
     * Makes a blocking GET on the test thread and returns the body text.
     */
    private fun http(url: String) = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }

    @Test
    fun fromTheStartEveryControlHasItsPlaceAndTakesATouch() {
        // Clears stored preferences so the app starts as on a first run, beginning with the
        // agreement dialog.
        PrefsHelper.clear()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName("com.norvovia", AppStartActivity::class.java.name)
        val start = Robolectric.buildActivity(AppStartActivity::class.java, launch).setup().get()
        // The agreement is a dialog with its own window, so the latest dialog's decor view is used
        // as the root for checks and taps.
        val agreement = ShadowDialog.getLatestDialog().window!!.decorView
        usable("agreement", agreement)
        tap(agreement, R.id.mCheckBox)
        tap(agreement, R.id.tvAgree)

        val guidance = next<FragmentActivity>(start)
        val g = guidance.window.decorView
        usable("guidance", g)
        tap(g, R.id.cbVoiceLock)
        tap(g, R.id.tv_phone1)

        val login = next<FragmentActivity>(guidance)
        val l = login.window.decorView
        usable("login", l)
        tap(l, R.id.cbVoiceLock)
        val phone = "13800000062"
        l.findViewById<EditText>(R.id.phone_et)!!.setText(phone)
        tap(l, R.id.getcode_tv)
        // Asking for a code opens the slider as a dialog fragment, which is found by its tag.
        val sliderDialog = login.supportFragmentManager.findFragmentByTag("SliderValidationDialog")!!
        val slider = sliderDialog.requireView().findViewById<WebView>(R.ViewIds.webView)!!
        // Checks the slider dialog's whole window through the web view's root view.
        usable("slider", slider.rootView)
        passSlider(slider)
        var code: String? = null
        // Polls the server replacement until it lists a code for this phone; the regex takes the
        // digits of the "data" string field.
        idleUntil { code = Regex("\"data\":\"(\\d+)\"").find(http("https://liveapi.example/stub/sms?phone=$phone"))?.groupValues?.get(1); code != null }
        l.findViewById<EditText>(R.id.code_et)!!.setText(code)
        usable("login with code", l)
        tap(l, R.id.tv_btn)

        val home = next<HomeActivity>(login)
        val h = home.window.decorView
        val menus = home.bottomMenuHelper.mMenusFlow
        // Waits until four menus have loaded and the first tab's fragment has a view.
        idleUntil { menus.value.size == 4 && home.bottomMenuHelper.currentFragment()?.view != null }
        val bar = home.homeBinding().composeViewMenu
        // The menu titles name each screen and pick which bar item to tap.
        val titles = menus.value.map { (it as RemoteMainBottomMenu).title }
        usable("home ${titles[0]}", h)
        tap(h, R.id.tvViewAllLiveRooms)
        next<FragmentActivity>(home).let { usable("all rooms", it.window.decorView) }
        for (i in 1 until titles.size) {
            // The bottom bar is drawn by Compose and its items have no views, so this searches the
            // semantics tree depth-first for the node whose text matches the title.
            fun find(n: SemanticsNode): SemanticsNode? =
                if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == titles[i] } == true) n else n.children.firstNotNullOfOrNull(::find)
            val b = find((bar.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode)!!.boundsInRoot
            // Adds the bar's offset in the window to the node's centre, which is relative to the
            // bar, to get the tap point in the decor view.
            origin(h, bar).let { (x, y) -> tap(h, x + b.center.x, y + b.center.y) }
            // Waits until the selected menu is the same object as the i-th menu and its fragment
            // has a view.
            idleUntil { home.bottomMenuHelper.currentMenuState().value === menus.value[i] && home.bottomMenuHelper.currentFragment()?.view != null }
            assertEquals(titles[i], (home.bottomMenuHelper.currentMenuState().value as RemoteMainBottomMenu).title)
            usable("home ${titles[i]}", h)
        }
        tap(h, home.bottomMenuHelper.currentFragment()!!.requireView().findViewById<View>(R.id.btn_setting)!!) // 我的: settings
        next<FragmentActivity>(home).let { usable("settings", it.window.decorView) }
    }
}
