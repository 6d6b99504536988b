/*
 * Request to subscribe to a home topic, parsed from a loosely typed channel argument by from.
 */
package com.norvovia.flutter.bridge

/**
 * 首页话题订阅请求
 * Home topic subscription request
 */
data class FlutterHomeTopicSubscriptionRequest(
    val zbId: String,
    val componentId: String,
    val currentlySubscribed: Boolean
) {
    companion object {
        fun from(rawValue: Any?): FlutterHomeTopicSubscriptionRequest? {
            val map = rawValue as? Map<*, *> ?: return null
            val zbId = map["zbId"]?.toString()?.trim().orEmpty()
            // A missing or blank zbId rejects the whole request, while componentId may stay empty.
            if (zbId.isEmpty()) return null
            val componentId = map["componentId"]?.toString()?.trim().orEmpty()
            // Accepts a Boolean, a number whose Int value is 1, or the text true (any case) or 1.
            // For example, 1.9 truncates to 1 and counts as true, and null counts as false.
            fun Any?.asBoolean(): Boolean = when (this) {
                is Boolean -> this
                is Number -> this.toInt() == 1
                else -> this?.toString()?.equals("true", ignoreCase = true) == true || this?.toString() == "1"
            }
            return FlutterHomeTopicSubscriptionRequest(
                zbId = zbId,
                componentId = componentId,
                currentlySubscribed = map["currentlySubscribed"].asBoolean()
            )
        }
    }
}
