package com.norvovia.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

// Starts every loader at once, then awaits them one by one and combines the results.
internal class LoadMineData(
    private val menuConfig: MinePageMapper.MenuConfig,
    private val deviceSn: String
) : suspend (CoroutineScope) -> NativeMineViewModel.SupplementalData {

    override suspend fun invoke(scope: CoroutineScope): NativeMineViewModel.SupplementalData {
        val integralDeferred = scope.async(block = IntegralLoader(menuConfig, deviceSn))
        val integralTitleDeferred = scope.async(block = IntegralTitleLoader(menuConfig, deviceSn))
        val couponDeferred = scope.async(block = CouponFetcher(menuConfig, deviceSn))
        val memberDeferred = scope.async(block = MemberLoader(menuConfig, deviceSn))
        val memberLevelsDeferred = scope.async(block = MemberLevelsLoader(menuConfig, deviceSn))
        val followInfoDeferred = scope.async(block = FollowInfoFetcher(deviceSn))
        val agentCenterDeferred = scope.async(block = AgentCenterLoginLoader(deviceSn))
        val starJoyDeferred = scope.async(block = StarJoyEntryChecker(deviceSn))
        val orderBadgeDeferred = scope.async(block = OrderBadgeLoader(deviceSn))
        val zbIdDeferred = scope.async(block = ZbIdLoader(deviceSn))
        val afterSalePhoneDeferred = scope.async(block = AfterSalePhoneChecker(deviceSn))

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
            couponCountResponse = couponCountResponse,
            couponResponse = couponResponse,
            integralTitleResponse = integralTitleResponse,
            memberResponse = memberResponse,
            memberLevelsResponse = memberLevelsResponse,
            followInfoResponse = followInfoResponse,
            agentCenterEnabled = agentCenterEnabled,
            starJoyEnabled = starJoyEnabled,
            orderBadgeResponse = orderBadgeResponse,
            zbId = zbId,
            afterSalePhoneEnabled = afterSalePhoneEnabled
        )
    }
}
