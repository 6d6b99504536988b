/*
 * Builds the upload form for one visit, sending a negative shop id as 0.
 */
package com.norvovia.utils

internal fun nativeVisitForm(liveId: String, shopId: Int): Map<String, String> = mapOf(
    "cancleFlag" to "0",
    "liveid" to liveId,
    "types" to "focus",
    "focustype" to "",
    "generalizeShopId" to shopId.coerceAtLeast(0).toString()
)
