/*
 * Draws a full-width rounded pill button that shows a contact icon, or a small spinner while
 * loading, followed by a one-line title. The caller owns the loading flag and the click handler,
 * and clicks are disabled while loading is true.
 */
package app.mine

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norvovia.R

@Composable
fun CustomerServiceEntry(
    title: String,
    loading: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The same shape feeds both clip and border, so the fill, the press ripple and the outline
    // share the 23dp corners.
    val shape = RoundedCornerShape(23.dp)
    // Modifier order matters: clip comes before background and clickable so the fill and ripple
    // stay inside the rounded shape, and padding comes last so the touch area includes it.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(Color(0xFFE5F0FF))
            .border(
                width = 1.dp,
                color = Color(0xFFD4E8FF),
                shape = shape,
            )
            .clickable(
                enabled = !loading,
                onClick = onClick,
            )
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both branches take the same 16dp slot, so the title keeps its position when loading
        // toggles.
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier.size(16.dp),
                color = Color(0xFF006CFF),
                strokeWidth = 2.dp,
            )
        } else {
            // The icon is decorative, so it has no content description and the title carries the
            // meaning.
            Image(
                painter = painterResource(R.drawable.ic_mine_custom_contact),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
            )
        }
        Spacer(modifier = Modifier.size(4.dp))
        // A long title is cut to a single line.
        Text(
            text = title,
            color = Color(0xFF006CFF),
            fontSize = 14.sp,
            maxLines = 1,
        )
    }
}
