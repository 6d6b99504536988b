/*
 * Draws one full-width white card row: a single-line title on the left and a fixed arrow icon on
 * the right, with the whole row clickable.
 */
package app.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norvovia.R

/**
 * The caller's modifier comes first in the chain, so its constraints apply before the card's own
 * width, clip, background, click and padding.
 */
@Composable
fun MineOrderAuthComponent(
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Clip comes before background so the white fill gets rounded corners. Clickable comes before
    // padding, so the padded area is part of the touch target too.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White)
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ){
        // weight(1f) gives the title all the width left after the 12dp spacer and the 24dp icon. A
        // long title is then cut with an ellipsis on one line and never pushes the arrow off the
        // row.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = Color(0xFF202124),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // Keeps a fixed 12dp gap between the title and the arrow, even when the title is
        // truncated.
        Spacer(modifier = Modifier.width(12.dp))
        // A null contentDescription marks the arrow as decorative, so accessibility services skip
        // it and read only the title.
        Image(
            painter = painterResource(id = R.drawable.ic_mine_agent_arrow_right),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
    }

}
