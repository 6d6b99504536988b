/*
 * Exposes HomeBottomMenuHelper.menuStableId as a function value that accepts nullable menus and
 * returns the id string.
 */
package com.norvovia.ui

import com.norvovia.bean.MainBottomMenu

class MenuStableIdFunction(private val receiver: HomeBottomMenuHelper) : (MainBottomMenu?) -> String {
    override fun invoke(p1: MainBottomMenu?): String = receiver.menuStableId(p1)
}
