/*
 * Renders a live-room header row: an avatar with an optional verified badge, the streamer name
 * with an optional plan icon, a line of follower and heat counts, and a follow button on the
 * right. LiveInfoComponent reads everything from the nullable DataBean and SiteInfoModuleBean. It
 * derives colors and strings inside remember blocks keyed on their inputs. It then hands these
 * pieces to FollowButton, OfficialBadge, buildStatsText and getBadgeIconUrl, and buildStatsText
 * calls formatCount so counts are shortened before they are styled. No follow state is held here:
 * it arrives as isFollowing and clicks go back out through onFollowClick.
 */
package com.norvovia.components2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade

import com.norvovia.R
import com.norvovia.bean.DataBean
import com.norvovia.bean.SiteInfoModuleBean
import com.norvovia.utils.ColorUtils

/**
 * 关注按钮 - 支持点击关注功能
 */
@Composable
fun FollowButton(
    status: String?,
    isFollowing: Boolean,
    color: Color,
    onClick: () -> Unit
) {
    // A status of "1" or "2" gives a fixed label whatever isFollowing is; any other value, null
    // included, shows one of the two follow labels, picked by isFollowing.
    val text =
        if (status == "1" || status == "2") {
            "设置"
        } else {
            if (isFollowing) "已关注" else "十关注"
        }
    // For those two statuses the button is filled with the theme color and its text turns white;
    // otherwise the fill is transparent and the text takes the theme color, so only the text and
    // border carry it.
    val backgroundColor = if (status == "1" || status == "2") color else Color.Transparent
    val textColor = if (status == "1" || status == "2") Color.White else color
    // clip comes before background so the fill is rounded to the same 16dp corners the border
    // draws, and clickable sits after clip so its ripple is bounded too; the same onClick fires in
    // every status.
    Box(
        modifier =
            Modifier
                .clip(RoundedCornerShape(16.dp))
                .background(backgroundColor)
                .border(
                    width = 1.dp,
                    color = color,
                    shape = RoundedCornerShape(16.dp)
                ).clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = textColor,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 2.dp)
        )
    }
}

/**
 * 直播间信息组件
 * @param dataBean 数据Bean（包含背景色等）
 * @param siteInfo 站点信息（包含主播头像、名称等）
 * @param levelName 版本名称（用于获取版本图标）
 * @param isFollowing 是否已关注
 * @param showFocus 是否显示关注数
 * @param showViews 是否显示热度
 * @param onFollowClick 关注按钮点击回调
 * @param modifier Modifier
 */
@Composable
fun LiveInfoComponent(
    dataBean: DataBean? = null,
    siteInfo: SiteInfoModuleBean? = null,
    accentColor: String? = "#30CC9D",
    levelName: String? = null,
    isFollowing: Boolean,
    showFocus: Boolean = false,
    showViews: Boolean = false,
    onFollowClick: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // Read once here because both ImageRequest builders below need a Context and run inside
    // remember blocks.
    val context = LocalContext.current

    // 默认占位图
    val placeholderIcon = painterResource(R.mipmap.icon_photo)

    // 主题色
    val themeColor =
        remember(accentColor) {
            // A non-null accentColor is parsed with a fixed default color handed to parseColor;
            // null skips parsing and uses the same gray that buildStatsText uses for its labels,
            // and parsing reruns only when the string itself changes.
            if (accentColor != null) {
                ColorUtils.parseColor(accentColor, Color(0xFF00B578))
            } else {
                Color(0xFF60646B)
            }
        }

    // 背景色：有值用服务端颜色，否则用白色
    val groupBgColor =
        remember(dataBean?.bgColor) {
            // Keyed on the bgColor string alone, so a new DataBean carrying the same string reuses
            // the parsed Color.
            ColorUtils.parseColor(dataBean?.bgColor, Color.White)
        }

    // 主播名称
    val streamerName =
        (siteInfo?.name ?: "").ifEmpty { "未知直播间" }

    // The left block has weight 1f, so it takes whatever width the follow button and the 8dp
    // spacer leave; a long name therefore shrinks instead of pushing the button out of the row.
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .background(groupBgColor)
                .padding(horizontal = 16.dp, vertical = 20.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 左侧：主播信息
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 主播头像
            val avatarImageRequest =
                remember(siteInfo?.logoImg) {
                    // Rebuilt only when logoImg changes; with a null logoImg Coil has no data and
                    // shows the fallback painter.
                    ImageRequest
                        .Builder(context)
                        .data(siteInfo?.logoImg)
                        .crossfade(true)
                        .build()
                }

            // BottomEnd alignment plus the badge's 2dp offset sets the badge at the avatar's
            // lower-right corner, hanging slightly past the 45dp circle.
            Box(
                contentAlignment = Alignment.BottomEnd
            ) {
                // One bundled icon serves as placeholder, error and fallback, so the circle shows
                // it while loading, after a failed load and when the URL is null.
                AsyncImage(
                    model = avatarImageRequest,
                    contentDescription = "主播头像",
                    contentScale = ContentScale.Crop,
                    modifier =
                        Modifier
                            .size(45.dp)
                            .clip(CircleShape),
                    placeholder = placeholderIcon,
                    error = placeholderIcon,
                    fallback = placeholderIcon
                )
                // Only an authStatus of exactly "1" shows the badge; null or any other value shows
                // none.
                if (siteInfo?.authStatus == "1") {
                    OfficialBadge(
                        modifier =
                            Modifier
                                .offset(2.dp, 2.dp)
                    )
                }
            }

            Spacer(modifier = Modifier.width(12.dp))

            // 主播信息（名称、图标、关注信息）
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // 第一行：主播名称 + 版本图标
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // streamerName falls back to the placeholder title only for null or empty
                    // names; a name of only spaces is kept. weight(1f, fill = false) caps the name
                    // at the width left beside the plan icon and ellipsizes it on one line, while
                    // a short name keeps its own width so the icon sits right after it.
                    Text(
                        text = streamerName,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style =
                            TextStyle(
                                color = Color(0xFF202124),
                                // 字体大小
                                fontSize = 14.sp,
                                // 字体粗细
                                fontWeight = FontWeight.ExtraBold
                            ),
                        modifier = Modifier.weight(1f, fill = false)
                    )

                    // 版本图标（版本名称需要转换为图标URL）
                    val badgeIconUrl =
                        remember(levelName) {
                            // Remembered per levelName; a blank or unknown name yields null, which
                            // hides both the spacer and the icon below.
                            getBadgeIconUrl(levelName)
                        }
                    if (!badgeIconUrl.isNullOrBlank()) {
                        Spacer(modifier = Modifier.width(4.dp))
                        val badgeImageRequest =
                            remember(badgeIconUrl) {
                                // Names that map to the same URL, such as the chain-store
                                // variants, reuse one request because the key is the URL.
                                ImageRequest
                                    .Builder(context)
                                    .data(badgeIconUrl)
                                    .crossfade(true)
                                    .build()
                            }
                        // No placeholder or error painter is set, so the slot stays empty until
                        // the icon loads and remains empty if loading fails.
                        AsyncImage(
                            model = badgeImageRequest,
                            contentDescription = "版本标识",
                            contentScale = ContentScale.Fit,
                            modifier =
                                Modifier
                                    .height(24.dp) // 高度固定，宽度由图片本身比例决定
                        )
                    }
                }

                Spacer(modifier = Modifier.height(2.dp))

                // 关注和热度信息
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // 使用remember避免重复计算统计文本
                    val statsText =
                        remember(
                            siteInfo?.focusCount,
                            siteInfo?.viewCount,
                            showFocus,
                            showViews,
                            themeColor
                        ) {
                            // themeColor is a key because the returned AnnotatedString bakes
                            // colors into its spans; without it, a color change would keep the
                            // old-colored numbers.
                            buildStatsText(
                                showFocus = showFocus,
                                showViews = showViews,
                                focusCount = siteInfo?.focusCount,
                                viewCount = siteInfo?.viewCount,
                                themeColor = themeColor
                            )
                        }
                    // The TextStyle color only reaches text outside spans, and everything
                    // buildStatsText appends sits in a span, so the spans decide the colors; when
                    // neither count shows, the string is empty but the Text still takes one line
                    // of height.
                    Text(
                        text = statsText,
                        maxLines = 1,
                        style =
                            TextStyle(
                                color = themeColor,
                                fontSize = 12.sp
                            )
                    )
                }
            }
        }

        // roleId is passed as the button's status, so the site role decides between the fixed
        // label and the follow labels.
        Spacer(modifier = Modifier.width(8.dp))

        // 右侧：关注按钮
        FollowButton(
            status = siteInfo?.roleId,
            isFollowing = isFollowing,
            color = themeColor,
            onClick = onFollowClick
        )
    }
}

/**
 * 官方认证标志组件
 */
@Composable
fun OfficialBadge(modifier: Modifier = Modifier) {
    val officialBadgePainter = painterResource(R.mipmap.ic_official_badge)

    // The caller's modifier comes first and the 15dp size last, so an offset passed in moves the
    // badge without changing its size.
    Image(
        painter = officialBadgePainter,
        contentDescription = "官方",
        modifier =
            modifier
                .size(15.dp, 15.dp),
        contentScale = ContentScale.Fit
    )
}

/**
 * 构建统计文本（关注数 + 热度）
 */
fun buildStatsText(
    showFocus: Boolean,
    showViews: Boolean,
    focusCount: String?,
    viewCount: String?,
    themeColor: Color
): AnnotatedString {
    // Gray is used for the unit words only; the numbers take themeColor.
    val grayColor = Color(0xFF60646B)

    return buildAnnotatedString {
        // A section appears only when its flag is on and its count is non-blank. Example:
        // showFocus true, focusCount "59315", showViews false gives "5.93万" in themeColor followed
        // by " 用户" in gray.
        if (showFocus && !focusCount.isNullOrBlank()) {
            withStyle(style = SpanStyle(color = themeColor)) {
                append(formatCount(focusCount))
            }
            withStyle(style = SpanStyle(color = grayColor)) {
                append(" 用户")
            }
        }
        // The two-space separator sits inside the views span and is added whenever views show, so
        // a views-only line begins with it; with both shown, "800" and "120000" give "800 用户
        // 12.00万 热度".
        if (showViews && !viewCount.isNullOrBlank()) {
            withStyle(style = SpanStyle(color = themeColor)) {
                append("  ")
                append(formatCount(viewCount))
            }
            withStyle(style = SpanStyle(color = grayColor)) {
                append(" 热度")
            }
        }
    }
}

/**
 * 根据版本名称获取版本图标URL
 *
 * @param levelName 版本名称（如"免费版"、"体验版"等）
 * @return 版本图标URL
 */
fun getBadgeIconUrl(levelName: String?): String? {
    // Null or blank names return null here, as does any name not matched exactly by a branch
    // below, including one with surrounding spaces; the three chain-store sub-level names share
    // the chain-store icon.
    if (levelName.isNullOrBlank()) {
        return null
    }

    // 根据版本名称匹配对应的图标URL
    return when (levelName) {
        "免费版" ->
            "https://static.live-assets.example" + "/zhibo/static/img/userlive/common/live_sign_icon_isFree.png"

        "体验版" ->
            "https://static.live-assets.example" + "/zhibo/static/img/userlive/common/live_sign_icon_isTrial.png"

        "标准版" ->
            "https://static.live-assets.example" + "/zhibo/static/img/userlive/common/live_sign_icon_isStandard.png"

        "导购版" ->
            "https://static.live-assets.example" + "/zhibo/static/img/userlive/common/live_sign_icon_isGuide.png"

        "连锁版" ->
            "https://static.live-assets.example" + "/zhibo/static/img/userlive/common/live_sign_icon_isChainStore.png"

        "高级版" ->
            "https://static.live-assets.example" + "/zhibo/static/img/userlive/common/live_sign_icon_isAdvanced.png"

        "畅享版" ->
            "https://static.live-assets.example" + "/zhibo/static/img/userlive/common/live_sign_icon_isTrain.png"

        "权益版" ->
            "https://static.live-assets.example" + "/zhibo/static/img/userlive/common/live_sign_icon_isEquity.png"

        "旗舰版" ->
            "https://static.live-assets.example" + "/zhibo/static/img/userlive/common/live_sign_icon_isPro.png"

        "连锁版·总部" ->
            "https://static.live-assets.example" + "/zhibo/static/img/userlive/common/live_sign_icon_isChainStore.png"

        "连锁版·区域" ->
            "https://static.live-assets.example" + "/zhibo/static/img/userlive/common/live_sign_icon_isChainStore.png"

        "连锁版·门店" ->
            "https://static.live-assets.example" + "/zhibo/static/img/userlive/common/live_sign_icon_isChainStore.png"

        "知识版" ->
            "https://static.live-assets.example" + "/zhibo/static/img/userlive/common/live_sign_icon_isEducation.png"

        "芯象版" ->
            "https://static.live-assets.example" + "/zhibo/static/img/userlive/common/live_sign_icon_isSinsam.png"

        "尊享版" ->
            "https://static.live-assets.example" + "/zhibo/static/img/userlive/common/live_sign_icon_isEnterpriseMarketingVersion.png"

        "培训版" ->
            "https://static.live-assets.example" + "/zhibo/static/img/userlive/common/live_sign_icon_peixun.png"

        else -> null
    }
}

/**
 * 格式化数字（万以上保留两位小数）
 * 59315 -> 5.93万
 */
fun formatCount(countStr: String?): String {
    // Null or blank input yields an empty string; buildStatsText never reaches this case because
    // it checks blankness first.
    if (countStr.isNullOrBlank()) return ""

    // Anything that is not a whole number fitting a Long, such as "1.2万", "-" or a very long digit
    // string, is returned unchanged.
    val count = countStr.toLongOrNull() ?: return countStr

    // Values below 10,000, negatives included, return the original string, so "09999" keeps its
    // leading zero.
    return if (count >= 10_000) {
        val formatted = count.toDouble() / 10_000.0
        // %.2f rounds half-up to two decimals in the default locale, so 125000 gives 12.50万 and
        // 12345 gives 1.23万; some locales write a comma instead of the point.
        String.format("%.2f万", formatted)
    } else {
        countStr
    }
}

/**
 * Shows the header with every optional argument at its default: without site info the placeholder
 * title and avatar icon appear, the stats line is empty because both flags are false, and the
 * button shows the not-followed label.
 */
@Composable
@Preview(name = "LiveInfoComponent Preview", showBackground = true)
fun LiveInfoComponentPreview() {
    MaterialTheme {
        LiveInfoComponent(isFollowing = false)
    }
}
