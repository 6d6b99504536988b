/*
 * Renders a centered, full-width row holding a fixed-size drawable and a small grey caption, and
 * the whole row, padding included, forwards taps to onClick.
 */
package ui.footer

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norvovia.R

/**
 * 底部技术支持信息组件
 * 显示图标与技术支持文字，点击时调用 onClick
 */
@Composable
fun TechSupportFooterComponent(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first, then clickable before padding, so the 16dp top and bottom
    // padding lies inside the touch area.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(vertical = 16.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With a null contentDescription, accessibility services skip the image and rely on the
        // caption beside it.
        Image(
            painter = painterResource(R.drawable.ic_common_starjoy),
            contentDescription = null,
            modifier = Modifier.size(55.dp, 24.dp)
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = "示例科技提供技术支持",
            fontSize = 12.sp,
            color = Color(0xFFBEBEBE)
        )
    }
}
