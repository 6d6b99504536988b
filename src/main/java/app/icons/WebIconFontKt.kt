/*
 * Renders an IDE preview of five WebIconFont glyphs in a column padded by 16 dp, each drawn at 32
 * sp in its own color. WebIconFont has no import, so it resolves from the app.icons package.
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

@Composable
@Preview(name = "WebIconFont 预览", showBackground = true)
fun WebIconFontPreview() {
    // Arrangement.Top with Alignment.Start stacks the icons from the top-left corner inside the
    // padding.
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Unlike AppIconFont.Icon, this Icon takes its size as fontSize; the last two glyphs share
        // the gray 0xFF919499.
        WebIconFont.Icon(name = "iconcaidan", fontSize = 32.sp, color = Color(0xFFFFC53D))
        WebIconFont.Icon(name = "vzanhuo", fontSize = 32.sp, color = Color(0xFFFF4D4F))
        WebIconFont.Icon(name = "zhibo", fontSize = 32.sp, color = Color(0xFF1677FF))
        WebIconFont.Icon(name = "yiquxiao", fontSize = 32.sp, color = Color(0xFF919499))
        WebIconFont.Icon(name = "bianshouye4", fontSize = 32.sp, color = Color(0xFF919499))

    }
}
