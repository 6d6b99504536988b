/*
 * Holds one topic viewing-history record with every field nullable, so any subset can be set, and
 * is Parcelable so it can travel in Android Intents and Bundles.
 */
package com.norvovia.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code from the constructor properties only.
 */
@Parcelize
data class HistoryTopicBean @JvmOverloads constructor(
    var tpId: String? = null,
    var zbId: String? = null,
    var cover: String? = null,
    var title: String? = null,
    var lastViewedAt: String? = null,
    var liveUrl: String? = null,
    var topicUrl: String? = null,
    var url: String? = null,
    var isAgent: Boolean? = null,
    val zbName: String? = null,
    val isDifferentZb: String? = null,
    val agentId: String? = null,
) : Parcelable
