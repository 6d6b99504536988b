package browser

import android.webkit.CookieManager

/** Cookies of the system-WebView pages. */
object CookieHelper {
    fun setCookie(url: String, cookie: String) = CookieManager.getInstance().run { setCookie(url, cookie); flush() }
}
