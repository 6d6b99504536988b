/*
 * Holds the result of a home topic subscription request and turns it into a string-keyed map for
 * the Flutter side.
 */
package com.norvovia.flutter.bridge

data class FlutterHomeTopicSubscriptionResult(
    val status: String,
    val isSubscribed: Boolean? = null,
    val message: String = ""
) {
    fun toMap(): Map<String, Any?> = mapOf(
        "status" to status,
        "isSubscribed" to isSubscribed,
        "message" to message
    )

    companion object {
        fun unsupported(
            message: String = "当前版本暂不支持开播订阅"
        ): FlutterHomeTopicSubscriptionResult {
            // isSubscribed is left null here, so the map from toMap still has the key, with a null
            // value.
            return FlutterHomeTopicSubscriptionResult(
                status = "unsupported",
                message = message
            )
        }
    }
}
