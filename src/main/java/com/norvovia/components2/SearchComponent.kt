/*
 * Draws a tappable, read-only search bar: a search icon and placeholder text inside a bordered
 * field, set in a padded background strip. Colors come from bean, content and component fields and
 * are cached with remember, keyed on the fields each one reads. searchStyle picks between two ways
 * of styling the field, border and corners. A tap passes url and id to ActivityRouter.open.
 */
package com.norvovia.components2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norvovia.iconcss.AppIconFont
import app.scan.ActivityRouter
import com.norvovia.bean.ComponentBean
import com.norvovia.bean.ContentBean
import com.norvovia.bean.DataBean
import com.norvovia.bean.PosBean
import com.norvovia.utils.ColorUtils

/**
 * With a null bean every lookup falls to the defaults written below, for example a 12dp top margin
 * and 12dp horizontal padding.
 */
@Composable
fun SearchComponent(
    bean: DataBean? = null,
    url: String? = null,
    id: String? = null,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val content = bean?.content
    val component = bean?.component

    val pageBg = remember(component?.comBgStyle, component?.bgColor) {
        // comBgStyle "none" gives a color with zero alpha, so whatever lies behind the strip shows
        // through.
        if (component?.comBgStyle == "none") Color(0x00FFFFFF) else ColorUtils.parseColor(component?.bgColor, Color(0xFFF8F9FA))
    }
    val fieldBg = remember(bean?.searchStyle, bean?.bgColor) {
        if (bean?.searchStyle == 1) Color.White else ColorUtils.parseColor(bean?.bgColor, Color(0xFFF8F9FA))
    }
    val borderColor = remember(bean?.searchStyle, bean?.borderColor, bean?.bgColor) {
        if (bean?.searchStyle == 1) {
            ColorUtils.parseColor(bean?.borderColor, Color(0xFFDDDDDD))
        } else {
            // Outside style 1 the border takes the field's own bgColor, so it blends in. The exact
            // string "#F8F9FA" is the one exception and gets a visible grey border instead; the
            // preview's "#E2E8ED" takes the blending branch.
            if (bean?.bgColor == "#F8F9FA") Color(0xFFDCDFE6) else ColorUtils.parseColor(bean?.bgColor, Color(0xFFDCDFE6))
        }
    }
    val stroke = remember(borderColor) { BorderStroke(1.dp, borderColor) }
    // Style 1 uses roundRadius, with negatives clamped to 0, only when borderStyle is 1, and
    // square corners otherwise. Every other style is fixed at 4dp, so the preview's roundRadius of
    // 22 has no effect.
    val radius = if (bean?.searchStyle == 1) {
        val r = content?.roundRadius ?: 0
        if (bean?.borderStyle == 1) r.coerceAtLeast(0) else 0
    } else {
        4
    }
    val shape = RoundedCornerShape(radius.dp)
    val iconColor = remember(content?.iconColor) {
        ColorUtils.parseColor(content?.iconColor, Color(0xFF606266))
    }
    val textColor = remember(content?.textColor) {
        ColorUtils.parseColor(content?.textColor, Color(0xFF606266))
    }

    // A blank placeholder becomes an empty string, but the Text and its 6dp spacer still take up
    // room in the row.
    val placeholder = bean?.placeholderText?.takeIf { it.isNotBlank() } ?: ""

    // searchStyle=1 且 textPosition=1 时居中显示，否则左对齐
    val contentArrangement = if (bean?.searchStyle == 1 && bean?.textPosition == 1) {
        Arrangement.Center
    } else {
        Arrangement.Start
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                top = (component?.marginTop ?: 12).coerceAtLeast(0).dp,
                bottom = (component?.marginBottom ?: 0).coerceAtLeast(0).dp
            )
            .background(pageBg)
            .padding(
                vertical = (component?.paddingH ?: 0).coerceAtLeast(0).dp,
                horizontal = (component?.paddingW ?: 12).coerceAtLeast(0).dp
            )
            .clickable(role = Role.Button) { ActivityRouter.open(context, url, id) },
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(fieldBg, shape)
                .border(stroke, shape)
                .padding(horizontal = 12.dp, vertical = 12.dp),
            horizontalArrangement = contentArrangement,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 按名称显示搜索图标
            AppIconFont.Icon(name = "sousuo2", size = 16.sp, color = iconColor)

            Spacer(modifier = Modifier.width(6.dp))

            Text(
                text = placeholder,
                color = textColor,
                fontSize = 14.sp,
                textAlign = if (bean?.textPosition == 1) TextAlign.Center else TextAlign.Start,
                maxLines = 1
            )
        }
    }
}

@Preview(showBackground = true, name = "SearchComponent")
@Composable
fun SearchComponentPreview() {
    // Shows the non-style-1 path with a transparent strip, a 20dp top margin and start-aligned
    // content.
    SearchComponent(bean = DataBean(
        pos = PosBean(scrollStyle = "fixed"),
        placeholderText = "输入关键词",
        searchStyle = 0,
        bgColor = "#E2E8ED",
        borderColor = "#EBC0C0",
        textPosition = 1,
        content = ContentBean(iconColor = "#606266", textColor = "#606266", roundRadius = 22),
        component = ComponentBean(
            bgColor = "#CCC0C0",
            paddingW = 12,
            comBgStyle = "none",
            marginTop = 20,
        )
    ), url = "https://example.com", id = "1284407046", modifier = Modifier.fillMaxWidth())
}
