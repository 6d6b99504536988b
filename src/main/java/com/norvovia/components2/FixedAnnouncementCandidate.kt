/*
 * Holds a keyed candidate with its top Y position and an integer order, as value data.
 */
package com.norvovia.components2

data class FixedAnnouncementCandidate(
    val key: String,
    val topY: Float,
    val order: Int
)
