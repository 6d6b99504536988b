/*
 * Holds five Compose colors, passed around as one immutable value with structural equality.
 */
package app.mine

import androidx.compose.ui.graphics.Color

data class MemberPalette(
    val backgroundStart: Color,
    val backgroundEnd: Color,
    val accent: Color,
    val accentMuted: Color,
    val expandBackground: Color
)
