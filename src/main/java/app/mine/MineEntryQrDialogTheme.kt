/*
 * Bundles the three Compose colors of a QR entry dialog into one immutable data value.
 */
package app.mine

import androidx.compose.ui.graphics.Color

data class MineEntryQrDialogTheme(
    val backgroundStart: Color,
    val qrBorder: Color,
    val accent: Color
)
