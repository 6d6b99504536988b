/*
 * Bundles an intercepted response's MIME type, encoding, status, reason, headers and body stream.
 */
package app.cache2

import java.io.InputStream

data class H5ResourceResponse(
    val mimeType: String,
    val encoding: String?,
    val statusCode: Int,
    val reasonPhrase: String,
    val responseHeaders: Map<String, String>,
    val data: InputStream,
)
