/*
 * Bundles nullable configuration fields, such as domains, verify-button switches, names and page
 * sizes, into one data class. Its one derived value, httpsDomainUrl, is recomputed from domainUrl
 * on every read, so it follows later assignments to that var.
 */
package com.norvovia.bean

import androidx.compose.runtime.Immutable

/**
 * JvmOverloads makes the compiler emit extra constructors, so Java callers may leave out the
 * trailing isMemberShipLevel and isLiveThirdAccess, which then default to null.
 */
@Immutable
data class LiveRoomInfoBean @JvmOverloads constructor(
    var applyId: Int?,
    var couponBatchVerifyPageSize: Int?,
    var customerType: Int?,
    var descript: String?,
    var domainUrl: String?,
    var generalizeShopId: Int?,
    var generalizeShopName: String?,
    var generalizeShopzbId: Int?,
    var hideInvalidCoupon: Boolean?,
    var id: String?,
    var isBan: Boolean?,
    var isHealth: Boolean?,
    var isOpenAgentDomain: Boolean?,
    var isOpenSelfVerifyCoupon: Boolean?,
    var isOpenSelfVerifyProduct: Boolean?,
    var isOpenValidPeriod: Boolean?,
    var isShowAgentTakeUserOrder: Boolean?,
    var isShowCouponVerifyButton: Boolean?,
    var isShowProductVerifyButton: Boolean?,
    var isShowVerifyBtn: Boolean?,
    var isStoreDesignatedDeliveryMethod: Boolean?,
    var isThirdBind: Boolean?,
    var isVzDomain: Boolean?,
    var logoImg: String?,
    var managerDomainUrl: String?,
    var merchantMiniConfig: MerchantMiniConfig?,
    var miniIcon: String?,
    var myQRName: String?,
    var name: String?,
    var openBusiness: Boolean?,
    var openForbidWithdraw: Boolean?,
    var openH5Watch: Boolean?,
    var openShop: Boolean?,
    var productBatchVerifyPageSize: Int?,
    var shieldCopyright: Boolean?,
    var shopState: Int?,
    var storeName: String?,
    var tplName: String?,
    var wapDomainUrl: String?,
    var workAuthDomain: String?,
    val isMemberShipLevel: Boolean? = null,
    val isLiveThirdAccess: Boolean? = null
){
    // The domain URL with an "http://" scheme upgraded to "https://"
    val httpsDomainUrl: String?
        get() = domainUrl?.let {
            if (it.startsWith("http://")) {
                "https://" + it.removePrefix("http://")
            } else {
                // Values that already use https, or that carry no scheme at all, are returned
                // unchanged.
                it
            }
        }
}
