/*
 * Renders an IDE preview of four AppIconFont glyphs stacked in a column padded by 16 dp, each
 * drawn at 32 sp in its own color.
 */
package app.icons

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norvovia.iconcss.AppIconFont

@Composable
@Preview(name = "AppIconFont 预览", showBackground = true)
fun AppIconFontPreview() {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Each call passes the glyph key as name and the text size as size; colors are packed as
        // 0xAARRGGBB, so 0xFF333333 is an opaque dark gray.
        AppIconFont.Icon(name = "bofang", size = 32.sp, color = Color(0xFF333333))
        AppIconFont.Icon(name = "shop", size = 32.sp, color = Color(0xFF1AAD19))
        AppIconFont.Icon(name = "zhibo", size = 32.sp, color = Color(0xFFFF4D4F))
        AppIconFont.Icon(name = "weixin", size = 32.sp, color = Color(0xFF07C160))

    }
}
