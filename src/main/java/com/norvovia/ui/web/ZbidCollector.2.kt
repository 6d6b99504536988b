/*
 * Forwards each zbid string from the flow to the fragment's view model through updateZbid, but
 * only while VzanSPUtils.getId() is non-empty.
 */
package com.norvovia.ui.web

import app.util2.Logger2
import app.util2.VzanSPUtils
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.CoroutineScope

/** Collects zbid updates and passes them to the fragment's view model. */
class ZbidCollector(
    private val scope: CoroutineScope,
    private val fragment: ShopMainFragment
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) { applyZbid(value) }

    private fun applyZbid(s: String?) {
        Logger2.dilogue("===========zbid===$s")
        if (VzanSPUtils.getId().isEmpty()) return
        // A null value is sent as "0". Any non-null value, "0" included, is passed through
        // unchanged, so both branches of the inner check make the same call.
        if (s != null) {
            if (s == "0") {
                ShopMainFragment.viewModelOf(fragment).updateZbid("0")
            } else {
                ShopMainFragment.viewModelOf(fragment).updateZbid(s)
            }
        } else {
            ShopMainFragment.viewModelOf(fragment).updateZbid("0")
        }
    }
}
