/*
 * Wraps request headers and query parameters, and exposes them as a map keyed "headers" and
 * "queryParameters".
 */
package com.norvovia.flutter.model

data class NativeRequestContext(
    val headers: Map<String, String>,
    val queryParameters: Map<String, Any?>,
) {
    fun toMap(): Map<String, Any?> = mapOf(
        "headers" to headers,
        "queryParameters" to queryParameters,
    )
}
