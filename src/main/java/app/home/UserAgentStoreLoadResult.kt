/*
 * Pairs whether the store is protected with the follow info load outcome.
 */
package app.home

data class UserAgentStoreLoadResult(
    val storeIsProtected: Boolean,
    val followInfoResult: FollowInfoLoadResult
)
