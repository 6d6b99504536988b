/*
 * Immutable navigation item where only title is required and every other field defaults to null.
 */
package com.norvovia.components2

public data class SuspendedNavItem(
    public val title: String,
    public val link: String? = null,
    public val linkType: Int? = null,
    public val iconUrl: String? = null,
    public val iconName: String? = null,
    public val appUsername: String? = null,
    public val itemId: String? = null
)
