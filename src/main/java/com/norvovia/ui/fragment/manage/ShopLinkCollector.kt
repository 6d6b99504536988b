/*
 * Passes the businessSchool URL of each emitted shop link to the fragment's loadUrl, and ignores
 * null links or links without that URL.
 */
package com.norvovia.ui.fragment.manage

import com.norvovia.bean.JdtShopLinkBean
import kotlinx.coroutines.flow.FlowCollector
import app.util2.Logger2

class ShopLinkCollector(
	private val fragment: ManageBusinessFragment
) : FlowCollector<JdtShopLinkBean?> {
	override suspend fun emit(value: JdtShopLinkBean?) {
		Logger2.log("=====left==mJdtShopLinkFlow=====ben===" + value)
		value?.businessSchool?.let { fragment.loadUrl( it) }
	}
}
