/*
 * Three loading-indicator states; only ShowLoading carries the text to display.
 */
package com.vellevik.lib_base.base

/**
 * 状态管理.
 */
sealed class LoadingState {
    object Idle : LoadingState()
    data class ShowLoading(val text: String) : LoadingState()
    object HideLoading : LoadingState()
}
