/*
 * Wraps a nullable page name that defaults to empty, with two named page constants.
 */
package com.norvovia.bean

data class H52PangolinPageUIBean @JvmOverloads constructor(
    val pageName: String? = ""
) {
    companion object{
        const val PAGE_NAME_COLLECTION: String = "Collection"
        const val PAGE_NAME_UNLOCK: String = "unlock"
    }

}
