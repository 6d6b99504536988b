/*
 * Resets the home bottom menu on every emitted value, whatever its type.
 */
package com.norvovia.ui

import kotlinx.coroutines.flow.FlowCollector

class StartupResetCollector<T>(private val helper: HomeBottomMenuHelper) :
    FlowCollector<T> {
    // 每次收到事件都会清空菜单并回到加载状态
    override suspend fun emit(value: T) {
        // Fragments are cleared before the menus and selection are emptied. updateBottomMenu then
        // redraws from that empty loading state.
        helper.clearAllFragment()
        helper.mMenusFlow.value = emptyList()
        helper.mCurrentMenuState.value = null
        helper.mStartupState.value = HomeBottomMenuHelper.StartupState.Loading
        helper.updateBottomMenu()
    }
}
