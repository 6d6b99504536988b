/*
 * Adapts HomeBottomMenuHelper.copyMenu into a plain function value, passing each menu straight
 * through.
 */
package com.norvovia.ui

import com.norvovia.bean.MainBottomMenu

class CopyMenuFunction(private val receiver: HomeBottomMenuHelper) : (MainBottomMenu) -> MainBottomMenu {
    override fun invoke(p1: MainBottomMenu): MainBottomMenu = receiver.copyMenu(p1)
}
