/*
 * Gathers the supplemental data for a native "mine" page by running eleven loaders concurrently in
 * the caller's coroutine scope and packing their results into one SupplementalData. Instances are
 * suspend functions of CoroutineScope, so the caller invokes one with a scope. Each loader is
 * itself passed as an async block. Some loaders get the shared session, some get menuConfig, and
 * every loader gets deviceSn.
 */
package com.norvovia.viewmodel

import app.util2.VzanSPUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

// Starts every loader at once, then awaits them one by one and combines the results.
internal class LoadMineData(
    private val menuConfig: MinePageMapper.MenuConfig,
    private val deviceSn: String
) : suspend (CoroutineScope) -> NativeMineViewModel.SupplementalData {
    /**
     * Login state is read once, when this object is built, so every invoke on the same instance
     * uses that snapshot.
     */
    private val session = MinePageMapper.UserSession(VzanSPUtils.isLoggedIn(), menuConfig.showMember)

    /**
     * Every async call comes before any await so the requests overlap. If a loader throws, its
     * await rethrows and no SupplementalData is returned.
     */
    override suspend fun invoke(scope: CoroutineScope): NativeMineViewModel.SupplementalData {
        val integralDeferred = scope.async(block = IntegralLoader(session, deviceSn))
        val integralTitleDeferred = scope.async(block = IntegralTitleLoader(session, deviceSn))
        val couponDeferred = scope.async(block = CouponFetcher(menuConfig, deviceSn))
        val memberDeferred = scope.async(block = MemberLoader(session, deviceSn))
        val memberLevelsDeferred = scope.async(block = MemberLevelsLoader(menuConfig, deviceSn))
        val followInfoDeferred = scope.async(block = FollowInfoFetcher(deviceSn))
        val agentCenterDeferred = scope.async(block = AgentCenterLoginLoader(deviceSn))
        val starJoyDeferred = scope.async(block = StarJoyEntryChecker(deviceSn))
        val orderBadgeDeferred = scope.async(block = OrderBadgeLoader(deviceSn))
        val zbIdDeferred = scope.async(block = ZbIdLoader(deviceSn))
        val afterSalePhoneDeferred = scope.async(block = AfterSalePhoneChecker(deviceSn))

        // This holds the integral loader's result and fills the integral field below. The await
        // order only fixes which failure surfaces first, not how long the work runs.
        val couponCountResponse = integralDeferred.await()
        val couponResponse = couponDeferred.await()
        val integralTitleResponse = integralTitleDeferred.await()
        val memberResponse = memberDeferred.await()
        val memberLevelsResponse = memberLevelsDeferred.await()
        val followInfoResponse = followInfoDeferred.await()
        val agentCenterEnabled = agentCenterDeferred.await()
        val starJoyEnabled = starJoyDeferred.await()
        val orderBadgeResponse = orderBadgeDeferred.await()
        val zbId = zbIdDeferred.await()
        val afterSalePhoneEnabled = afterSalePhoneDeferred.await()

        return NativeMineViewModel.SupplementalData(
            integral = couponCountResponse,
            coupon = couponResponse,
            integralTitle = integralTitleResponse,
            member = memberResponse,
            memberLevels = memberLevelsResponse,
            followInfo = followInfoResponse,
            isOpenAgentCenterAccountLogin = agentCenterEnabled,
            showStarJoyEntry = starJoyEnabled,
            orderBadge = orderBadgeResponse,
            generalizeUserId = zbId,
            showAfterSalePhone = afterSalePhoneEnabled
        )
    }
}
