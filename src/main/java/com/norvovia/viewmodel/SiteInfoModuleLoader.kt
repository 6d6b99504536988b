/*
 * Exposes the model's loadSiteInfoModule as a suspend function of a coroutine scope.
 */
package com.norvovia.viewmodel

import com.norvovia.bean.SiteInfoModuleBean
import kotlinx.coroutines.CoroutineScope

class SiteInfoModuleLoader(
    private val model: NativeHomeViewModel,
) : suspend (CoroutineScope) -> SiteInfoModuleBean {
    /**
     * The scope argument goes unused; the returned bean comes straight from the model call.
     */
    override suspend fun invoke(scope: CoroutineScope): SiteInfoModuleBean {
        return model.loadSiteInfoModule()
    }
}
