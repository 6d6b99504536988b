/*
 * Carries a resource request's URI, method, headers and main-frame flag.
 */
package app.cache2

import android.net.Uri

data class H5ResourceRequest(
    val uri: Uri,
    val method: String,
    val requestHeaders: Map<String, String>,
    val isForMainFrame: Boolean,
)
