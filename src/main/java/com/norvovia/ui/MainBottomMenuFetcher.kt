/*
 * Requests the main bottom menu for the stored zbid through HomeManager and returns its data bean,
 * which may be null; the scope argument is unused.
 */
package com.norvovia.ui

import app.api.HomeManager
import com.norvovia.bean.MainBottomMenuListBean
import kotlinx.coroutines.CoroutineScope

class MainBottomMenuFetcher(private val zbid: String) : suspend (CoroutineScope) -> MainBottomMenuListBean? {
    override suspend fun invoke(scope: CoroutineScope): MainBottomMenuListBean? = HomeManager.getMainBottomMenu(zbid).getDataBean()
}
