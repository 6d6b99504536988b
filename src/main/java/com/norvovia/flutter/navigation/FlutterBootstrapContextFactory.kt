/*
 * Assembles the FlutterBootstrapContext handed to a Flutter page. It gathers the stored domain,
 * login and cookie state, current room info and common request headers. It sets a fixed release
 * flavor config, in which most base URLs are constants and a few follow the stored domain. It also
 * builds the top navigation from the page route. Stored values are read on each call to create, so
 * the result reflects state at that moment.
 */
package com.norvovia.flutter.navigation

import android.content.Context
import app.util2.LiveRoomNotificationUtils
import app.util2.VzanSPUtils
import com.norvovia.flutter.model.FlutterBootstrapContext
import com.norvovia.flutter.model.FlutterCookieBean
import com.norvovia.flutter.model.FlutterFlavorConfig
import com.norvovia.flutter.model.FlutterPageSpec
import java.util.Locale

object FlutterBootstrapContextFactory {
    /**
     * One gateway base shared by most of the service URLs in the flavor config.
     */
    private const val GATEWAY = "https://live-gw.service.example"

    fun create(context: Context, pageSpec: FlutterPageSpec): FlutterBootstrapContext {
        // The stored domain fills apiBaseUrl, legacyWebBaseUrl and nativePlayerBaseUrl.
        val domain = VzanSPUtils.getDomainUrl()
        // Reads the app's own package info; a null versionName becomes empty below.
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        // Flavor name, build type and debug are fixed, and jpushHost is empty. appUA comes from
        // the http.agent system property and is empty when unset.
        val flavor = FlutterFlavorConfig(
            flavorName = "main", buildType = "release", applicationId = context.packageName,
            versionName = info.versionName.orEmpty(), debug = false, jpushHost = "",
            mainApiBaseUrl = "https://liveapi.example", sliderVerificationUrl = "https://verify.example",
            feedbackBaseUrl = GATEWAY, updateBaseUrl = GATEWAY, liveGatewayBaseUrl = GATEWAY, authBaseUrl = GATEWAY,
            liveApiBaseUrl = "https://live-liveapi.service.example", wechatBaseUrl = "https://wx.service.example",
            legacyWebBaseUrl = domain, chainBaseUrl = GATEWAY, shopBaseUrl = "https://shop.service.example",
            scrmBaseUrl = GATEWAY, imBaseUrl = GATEWAY, imLiveBaseUrl = GATEWAY,
            livePlayBaseUrl = "https://live-play.service.example", nativePlayerBaseUrl = domain, billBaseUrl = GATEWAY,
            liveInterfaceBaseUrl = "https://live-cptapi.service.example", couponMarketingBaseUrl = GATEWAY,
            marketingBaseUrl = GATEWAY, liveGatewayRetryBaseUrl = GATEWAY, appUA = System.getProperty("http.agent").orEmpty(),
        )
        // locale is a language tag such as "zh-CN". authState is "authenticated" or "guest".
        // cookieBean is null when none is stored. roomInfo is the room flow's value at this moment
        // and is not observed later. The initial route comes from initialRoute(), while the top
        // navigation uses the raw route, with roomFlag true only when a non-blank first room id is
        // stored.
        return FlutterBootstrapContext(
            schemaVersion = FlutterBootstrapContext.CURRENT_SCHEMA_VERSION,
            appName = context.applicationInfo.loadLabel(context.packageManager).toString(),
            source = pageSpec.source,
            locale = Locale.getDefault().toLanguageTag(),
            themeColor = "#3389FF",
            authState = if (VzanSPUtils.isLoggedIn()) "authenticated" else "guest",
            apiBaseUrl = domain,
            route = pageSpec.initialRoute(),
            useDemoData = false,
            commonHeaders = NativeRequestContextFactory.INSTANCE.create().headers,
            flavorConfig = flavor,
            cookieBean = VzanSPUtils.getCookieBean()?.let(FlutterCookieBean::from),
            roomInfo = LiveRoomNotificationUtils.shopSwitchFlow.value,
            topNavigation = FlutterTopNavigationConfigFactory.create(
                pageSpec.route, scanVisible = true, roomFlag = !LiveRoomNotificationUtils.loadFirstZbid().isNullOrBlank()
            ),
        )
    }
}
