/*
 * Shows a startup ad as a full-screen overlay, choosing one of three presentations from fields of
 * a DataBean. ScreenAdsComponent first decides visibility in a LaunchedEffect. When showType is 1,
 * it reads a stored time under a key built from zbid and stays hidden until that time passes;
 * otherwise it clears that key and shows at once. Once visible, it hands off to the topic overlay,
 * an immediate close, or ScreenAdsDefaultOverlay, whose image tap routes through openAdLink by
 * linkType. Every close path sets visible to false before calling onClose.
 */
package com.norvovia.components2

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.norvovia.bean.DataBean
import com.norvovia.bean.FollowInfoBean
import com.norvovia.utils.VueUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.scan.ActivityRouter
import app.scan.PrivateDomainTrafficController
import app.util2.Logger2

/**
 * 《开屏广告组件》
 *
 * 系统开屏广告
 *
 * 功能：
 * - 优量汇插屏广告（adSourceType == "1"）
 * - 图片广告覆盖层（默认）
 * - 专题页面覆盖层（startupContentType == "2"）
 * - 频率控制（showType == 1 时按持久化的过期时间控制显示）
 */
@Composable
fun ScreenAdsComponent(
    bean: DataBean?,
    zbid: String?,
    source: String?,
    followInfo: FollowInfoBean? = null,
    refreshKey: Int = 0,
    onClose: () -> Unit = {},
    modifier: Modifier = Modifier
) {

    // A null bean returns before any remember or effect, so nothing is composed and onClose is
    // never called.
    if (bean == null) return

    Logger2.log("=========开屏广告组件======" + bean.title)

    val context = LocalContext.current

    // Starts false, so nothing draws until the effect below has decided; an early return in that
    // effect leaves the current value as it is rather than resetting it.
    var visible by remember { mutableStateOf(false) }

    // Storage writes are launched in this composition-bound scope instead of the effect's own
    // scope, so restarting the effect on a new bean or refreshKey does not cancel a pending write.
    val coroutineScope = rememberCoroutineScope()

    // 广告内容变化时按 showType 更新 visible
    LaunchedEffect(bean, refreshKey) {

        // With a null zbid the template yields "screen_ads_null", so every null id shares one
        // record.
        val localStorageKey = "screen_ads_${zbid}"
        val showType = bean.showType
        // showType != 1：清除记录并直接显示
        if (showType != 1) {
            // The removal runs on IO without being awaited; visible is set straight away.
            coroutineScope.launch(Dispatchers.IO, block = RemoveKeyCoroutine(localStorageKey))
            visible = true
            return@LaunchedEffect
        }
        // 读取持久化的过期时间
        val wxLastShow = withContext(Dispatchers.IO, GetStringCoroutine(localStorageKey))

        val currentTime = System.currentTimeMillis()

        // 尚未过期 → 不显示
        if (wxLastShow != null) {

            // A stored value that is not a number parses to null and is treated like no record, so
            // the ad shows.
            val wLast = wxLastShow.toLongOrNull()

            // Example: with a stored 1_000_000 and a current time of 900_000 the ad stays hidden;
            // at 1_000_000 or later it shows and a new record is written from currentTime.
            if (wLast != null && currentTime < wLast) {

                // Leaving here skips the write below, so the stored time is refreshed only when
                // the ad actually shows.
                return@LaunchedEffect
            }
        }

        // 控制显示
        visible = true

        // 记录显示时间
        coroutineScope.launch(Dispatchers.IO, block = PutExpiryCoroutine(currentTime, localStorageKey))
    }

    // 不可见时不渲染
    if (!visible) return

    // ─── 判断广告类型（根据接口返回字段区分）──────────────────────
    // startupContentType == "2" → 专题页面模式
    // 其他 → 图片广告覆盖层模式/优量汇模式
    val startupContentType = bean.startupContentType
    // This is checked only when startupContentType is not "2", so topic mode wins when both fields
    // match.
    val adSourceType = bean.adSourceType
    Logger2.log("=========开屏广告组件===startupContentType===${startupContentType}===$adSourceType")
    if (startupContentType == "2") {
        Logger2.log("=========开屏广告组件===开屏话题模式===${bean.title}")
        ScreenAdsTopicOverlayComponent(
            data = bean,
            zbId = zbid,
            baseUrl = source,
            followInfo = followInfo,
            onDismiss = {
            visible = false
            onClose()
        })
    } else if (adSourceType == "1") {
        // TODO 优量汇开屏广告
        Logger2.log("=========开屏广告组件====优量汇插屏广告==${bean.title}")
        // Keyed on Unit, this runs once when the branch enters composition: it hides the component
        // and calls onClose without drawing anything.
        LaunchedEffect(Unit) {
            visible = false
            onClose()
        }

    } else {
        // 图片广告覆盖层模式
        Logger2.log("=========开屏广告组件====图片广告覆盖层==${bean.title}")
        // The image tap and the close button both reach the caller through onClick; the caller's
        // modifier is passed only to this branch.
        ScreenAdsDefaultOverlay(
            bean = bean,
            source = source,
            shareId = followInfo?.followShareId,
            zbid = zbid,
            onClick = {
                visible = false
                onClose()
            },
            modifier = modifier
        )
    }
}

/** 图片广告覆盖层：半透明遮罩 + 广告图片 + 底部关闭按钮 */
@Composable
fun ScreenAdsDefaultOverlay(
    bean: DataBean,
    source: String?,
    zbid: String?,
    shareId: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Falls back to skinCover only when imgUrl is null, not when it is blank.
    val imgUrl = bean.imgUrl ?: bean.skinCover
    val linkType = bean.linkType
    val link = bean.link

    // The full-screen box dims with 0x80-alpha black and swallows taps with an empty handler and
    // no ripple. Content behind cannot be tapped, and tapping the dim area does not close the ad.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color(0x80000000))
            // 拦截遮罩上的点击
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {}
            ),
        contentAlignment = Alignment.Center
    ) {
        Box(contentAlignment = Alignment.Center) {
            val imageWidth = VueUtils.pxToDp(context, 300f)
            val imageHeight = VueUtils.pxToDp(context, 375f)
            AsyncImage(
                model = ImageRequest.Builder(context).data(imgUrl).crossfade(true).build(),
                contentDescription = "开屏广告",
                modifier = Modifier
                    .size(imageWidth.dp, imageHeight.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {
                            openAdLink(context, bean, source, zbid, shareId)
                            onClick()
                        }
                    ),
                contentScale = ContentScale.Crop
            )

            // 关闭按钮
            val closeSize = VueUtils.pxToDp(context, 33f)
            // Aligned to the image's bottom centre and then shifted down by its own size c plus
            // 15dp, so its top edge moves from bottom−c to bottom+15, a 15dp gap below the image.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .offset(y = closeSize.dp + 15.dp)
                    .size(closeSize.dp)
                    .clip(CircleShape)
                    .background(Color(0x9933242124))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onClick
                    ),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "✕",
                    color = Color.White,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal
                )
            }
        }
    }
}


// 跳转处理
private fun openAdLink(
    context: Context,
    bean: DataBean,
    source: String?,
    zbid: String?,
    userId: String?
) {
    // Order matters: 54, 35, 4 and 14 are handled whatever the link holds, then any non-blank link
    // is routed. Only a null or blank link reaches the 7/12/1000 checks, and any other type
    // without a link does nothing.
    val linkType = bean.linkType
    val link = bean.link

    if (linkType == 54) {
        openResolvedLink(context, source, link)
        return
    }
    // linkType=35：新人专属礼物
    if (linkType == 35) {
        // The path is built here and bean.link is ignored; a null zbid gives
        // "/live/m/newUserGift?zbid=".
        openResolvedLink(
            context = context,
            source = source,
            link = "/live/m/newUserGift?zbid=${zbid ?: ""}"
        )
        return
    }
    if (linkType == 4) {
        ActivityRouter.navigate(context, linkType, link, source = source, zbid = zbid)
        return
    }
    // linkType=14：小程序，附带 appId / appUsername
    if (linkType == 14) {
        // Only type 14 forwards appId and appUsername from the bean.
        ActivityRouter.navigate(context, linkType, link, source = source, zbid = zbid,
            appId = bean.appId, appUsername = bean.appUsername)
        return
    }

    // linkType=1 时追加 agt / shauid 用户参数
    if (!link.isNullOrBlank()) {
        // Shadows the parameter so a null id becomes an empty string; the caller passes the follow
        // share id here.
        val userId = userId ?: ""
        // Example: linkType 1 with link L and id "u" appends agt=u and then shauid=u through two
        // nested calls; other types keep the link unchanged.
        val effectiveLink = if (linkType == 1) {
            PrivateDomainTrafficController.appendQueryParam(
                PrivateDomainTrafficController.appendQueryParam(link, "agt", userId),
                "shauid",
                userId
            )
        } else link
        // linkType 为 7、12 时不传给路由
        val internalType = when (linkType) {
            // Types 7 and 12 that have a link go to the router with a null type, so only the URL
            // is used.
            null -> null
            7, 12 -> null
            else -> linkType
        }
        ActivityRouter.navigate(context, internalType, effectiveLink, source = source, zbid = zbid)
        return
    }

    // Reached only when link is null or blank; here 7, 12 and 1000 keep their type and pass no
    // link.
    if (linkType == 7 || linkType == 12) {
        ActivityRouter.navigate(context, linkType, null, source = source, zbid = zbid)
        return
    }

    if (linkType == 1000) {
        ActivityRouter.navigate(context, linkType, null, source = source, zbid = zbid)
    }
}

// 解析链接后打开，解析失败则忽略
private fun openResolvedLink(context: Context, source: String?, link: String?) {
    // A null from resolveUrl drops the tap silently, though the overlay still closes through the
    // caller's onClick.
    val url = ActivityRouter.resolveUrl(source, link) ?: return
    ActivityRouter.openUrl(context, url)
}

/** 预览：默认图片广告 - 带标题 */
@Preview(name = "ScreenAds - 默认图片广告", showBackground = true, heightDp = 640)
@Composable
fun ScreenAdsDefaultPreview() {
    // showType 2 is not 1, so the preview shows at once and clears the stored key instead of
    // checking it.
    val bean = DataBean(

        showType = 2,

      title = "测试开屏广告",

        imgUrl = "https://cdn.example/live/1000000001/upload/image/png/20260625/8d8be8029cf74cc3bb243bc9e993f1b9.png",

        link = "https://example.com/test",

        linkType = 99
    )

    // Trace: linkType 99 with a non-blank link is not 1, so a tap routes the link unchanged with
    // type 99 through the generic path.
    ScreenAdsComponent(
        bean = bean,
        zbid = "1000000001",
        source = "https://example.com",
        onClose = {}
    )
}
