/*
 * Suspend function object that fetches the SiteInfoModuleBean from SiteInfoDataStore each time it
 * is invoked; the result may be null.
 */
package com.norvovia.viewmodel

import com.norvovia.bean.SiteInfoModuleBean
import com.norvovia.utils.SiteInfoDataStore
import kotlinx.coroutines.CoroutineScope

class LoadSiteInfo : suspend (CoroutineScope) -> SiteInfoModuleBean? {
    override suspend fun invoke(scope: CoroutineScope): SiteInfoModuleBean? =
        SiteInfoDataStore.getSiteInfo()
}
