/*
 * Pairs a native page name with its parameters, which are empty by default.
 */
package com.norvovia.flutter.model

data class FlutterNativePageRequest(
    val page: String,
    val params: Map<String, Any?> = emptyMap(),
)
