package com.norvovia.utils

/** 访问日志上报用的来源上下文。 */
internal data class NativeVisitContext(
    val liveId: String?,
    val roomRevision: Long,
    val userId: String,
    val hasToken: Boolean
)
