/*
 * Carries a request id, three string ids, an audit-version flag and a Loading, Ready or Failed
 * status.
 */
package com.norvovia.viewmodel

data class HomeViewModelState(
    val requestId: Long,
    val unionId: String,
    val id: String,
    val zbId: String,
    val auditVersion: Boolean,
    val status: Status,
) {
    enum class Status { Loading, Ready, Failed }
}
