/*
 * Wraps a single optional reminder switch flag, where null means no value was supplied.
 */
package com.norvovia.bean

data class BroadcastReminderSwitchBean(
    val appBroadcastReminderSwitch: Boolean? = null,
)
