/*
 * Bundles string request parameters with a Boolean that says whether the request should be made.
 */
package com.norvovia.components2

data class ExclusiveLiveRequest(
    val params: Map<String, String>,
    val shouldRequest: Boolean
)
