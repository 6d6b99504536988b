/*
 * Shows a banner with the filing number over a matching activity's window and removes it after a
 * timeout. A host calls onActivityCreated for each activity. Only activities whose class simple
 * name contains the marker get the banner and, on API 35 and later, the edge-to-edge window setup.
 * The number sits in one shared, lazily created state flow that callers fill through
 * getFilingNumber. Its value is read once, when the banner is inflated, so later changes don't
 * reach a banner already shown.
 */
package app.util2

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.FrameLayout
import androidx.annotation.RequiresApi
import app.util.hideViewSafely
import com.vellevik.lib_base.databinding.ViewFilingNumberInfoBinding
import kotlinx.coroutines.flow.MutableStateFlow

object FilingNumberOverlay {

    fun dismissBanner(view: FrameLayout) {
        view.hideViewSafely()
    }

    /**
     * Starts as an empty string; while it stays empty the banner keeps the text inflated from its
     * layout.
     */
    private val filingNumberState: MutableStateFlow<String> by lazy { createFilingNumberState() }

    private fun createFilingNumberState(): MutableStateFlow<String> {
        return MutableStateFlow("")
    }

    fun getFilingNumber(): MutableStateFlow<String> {
        return filingNumberState
    }

    fun showFilingNumber(activity: Activity) {
        val decorView = activity.window.decorView as ViewGroup
        val viewFilingNumberInfoBinding = ViewFilingNumberInfoBinding.inflate(LayoutInflater.from(activity))
        // Read once here; the banner does not observe later emissions of the flow.
        val filingNumber = getFilingNumber().value
        if (!filingNumber.isNullOrEmpty()) {
            viewFilingNumberInfoBinding.filingNumber.text = String.format("备案号:$filingNumber")
        }
        val filingNumberInfoBinding = viewFilingNumberInfoBinding.root
        // The delayed call is posted on the banner view itself, so ten seconds (10 * 1000 ms)
        // later dismissBanner receives this same view.
        filingNumberInfoBinding.postDelayed({ dismissBanner(filingNumberInfoBinding) }, 10 * 1000)
        // Added last among the decor view's children, so it is drawn above the activity content.
        decorView.addView(filingNumberInfoBinding)
    }

    fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        val simpleName = activity::class.java.simpleName
        if (simpleName.contains("Activity_main_standard")) {
            showFilingNumber(activity)
            // This check matches the RequiresApi level on setEdgeToEdge, API 35.
            if (Build.VERSION.SDK_INT >= 35) {
                setEdgeToEdge(activity)
            }
        }
    }

    fun checkMainActivity(activity: Activity) {
        val simpleName = activity::class.java.simpleName
        simpleName.contains("Activity_main_standard")
    }

    @RequiresApi(Build.VERSION_CODES.VANILLA_ICE_CREAM)
    fun setEdgeToEdge(activity: Activity) {
        val window = activity.window
        window.setNavigationBarColor(Color.BLACK)
        window.setStatusBarColor(Color.TRANSPARENT)
        // First ORs in the stable-layout flag, then clears the light-navigation-bar flag so the
        // bar icons suit the black bar set above.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv())
        activity.getWindow().getDecorView().setOnApplyWindowInsetsListener({ view: View, insets: WindowInsets -> applyNavigationBarInset(view, insets) })
    }

    /**
     * Moves the navigation bar's bottom inset into bottom padding while keeping left, top and
     * right; a 48 px bar gives padding-bottom 48. The insets are returned unconsumed.
     */
    private fun applyNavigationBarInset(v: View, insets: WindowInsets): WindowInsets {
        val navigationBarInset = insets.getInsets(WindowInsets.Type.navigationBars()).bottom
        v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), navigationBarInset)
        return insets
    }

}
