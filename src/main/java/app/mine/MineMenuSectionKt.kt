/*
 * Builds the "mine" page's menu area as a vertical stack of sections. MineMenuSectionComponent
 * turns the theme color string into a Color once per distinct value. It then walks the section
 * list and picks a composable for each section by its runtime type. Menu sections go through
 * GenericMenuSection, which draws a white rounded card and hands the items to a grid or list
 * component. No section holds click logic of its own: clicks leave through the caller's callbacks,
 * and the caller also supplies the customer-service loading flag.
 */
package app.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norvovia.bean.MineAfterSalePhoneSectionUiModel
import com.norvovia.bean.MineAgentCenterSectionUiModel
import com.norvovia.bean.MineCustomerCodeSectionUiModel
import com.norvovia.bean.MineCustomerServiceSectionUiModel
import com.norvovia.bean.MineDestination
import com.norvovia.bean.MineMenuLayout
import com.norvovia.bean.MineMenuSectionUiModel
import com.norvovia.bean.MineOrderAuthSectionUiModel
import com.norvovia.bean.MinePageSectionUiModel
import com.norvovia.utils.ColorUtils

/**
 * Fallback theme color used when the theme color string can't be parsed.
 */
private val TitleColor = Color(0xFF3389FF)

/**
 * Card for one menu section: an optional title, then the items laid out as the model's layout
 * says, with every item click forwarded unchanged to onDestinationClick.
 */
@Composable
fun GenericMenuSection(
    model: MineMenuSectionUiModel,
    themeColor: Color,
    onDestinationClick: (MineDestination) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(12.dp))
            .padding(vertical = 14.dp)
    ) {
        // A blank title (empty or whitespace only) skips both the text and its 12dp spacer, so the
        // items start right under the card's top padding.
        if (model.title.isNotBlank()) {
            Text(
                text = model.title,
                modifier = Modifier.padding(horizontal = 16.dp),
                color = Color(0xFF202124),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
            Spacer(modifier = Modifier.height(12.dp))
        }

        // Both layouts get the same items, resolved theme color and callback; only the layout
        // value decides which component draws them.
        when (model.layout) {
            MineMenuLayout.GRID -> MineGridMenuComponent(model.items, themeColor, onDestinationClick)
            MineMenuLayout.LIST -> MineListMenuComponent(model.items, themeColor, onDestinationClick)
        }
    }
}

@Composable
fun MineMenuSectionComponent(
    sections: List<MinePageSectionUiModel>,
    themeColor: String,
    isCustomerServiceLoading: Boolean,
    onCustomerServiceClick: () -> Unit,
    onCustomerCodeClick: () -> Unit,
    onDestinationClick: (MineDestination) -> Unit,
    onAgentCenterClick: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // Keyed on the raw string, so parsing runs again only when themeColor changes, not on every
    // recomposition; TitleColor is passed as the color to use when parsing fails.
    val themeHex = remember(themeColor) {
        ColorUtils.parseColor(themeColor, TitleColor)
    }

    // spacedBy puts 12dp only between sections, not before the first or after the last.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // key(section.id) ties each section's composition state to its id rather than its
        // position, so reordering or inserting sections keeps that state with the right section.
        sections.forEach { section ->
            key(section.id) {
                // Only the order-auth branch builds its click from data on the section (its
                // destination); the other click branches use caller callbacks directly. Every
                // customer-service section shares the one isCustomerServiceLoading flag.
                when (section) {
                    is MineMenuSectionUiModel -> GenericMenuSection(
                        model = section,
                        themeColor = themeHex,
                        onDestinationClick = onDestinationClick
                    )

                    is MineCustomerServiceSectionUiModel -> CustomerServiceEntry(
                        title = section.title,
                        loading = isCustomerServiceLoading,
                        onClick = onCustomerServiceClick
                    )

                    is MineCustomerCodeSectionUiModel -> MineCustomerCode(
                        title = section.title,
                        onClick = onCustomerCodeClick
                    )

                    is MineOrderAuthSectionUiModel -> MineOrderAuthComponent(
                        title = section.title,
                        onClick = { onDestinationClick(section.destination) }
                    )

                    is MineAgentCenterSectionUiModel -> MineAgentCenter(
                        title = section.title,
                        onClick = onAgentCenterClick
                    )

                    is MineAfterSalePhoneSectionUiModel -> MineAfterSalePhoneComponent(section)
                }
            }
        }
    }
}
