/*
 * Compose pieces of the mine page: a user card built from MineOverviewUiModel, two title-only
 * entries, the after-sale phone list and two dialogs. The card renders only the parts the model
 * enables and reports taps through callbacks. Navigation, the member panel's expansion and record
 * loading are left to the caller. The record dialog only shows the loading, empty or list state it
 * is given.
 */
package app.mine

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import coil3.compose.AsyncImage
import com.norvovia.bean.MineAfterSalePhoneSectionUiModel
import com.norvovia.bean.MineDestination
import com.norvovia.bean.MineMemberRecordUiModel
import com.norvovia.bean.MineOverviewUiModel

/**
 * Shared full-width card margin. Each card then adds clip, background and inner padding in that
 * order, since padding placed after background insets only the content.
 */
private val CardModifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp)

@Composable
fun MineUserInfo(
    page: MineOverviewUiModel,
    onUserInfoClick: (MineDestination) -> Unit,
    onMemberInfoToggle: () -> Unit,
    onMemberInfoRecord: () -> Unit,
    onMemberCodeClick: () -> Unit,
) {
    Column(CardModifier.clip(RoundedCornerShape(12.dp)).background(Color.White).padding(16.dp)) {
        // A tap anywhere in the row opens accountDestination. The code title inside has its own
        // click handler, which takes taps on it.
        Row(
            Modifier.fillMaxWidth().clickable { onUserInfoClick(page.accountDestination) },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The spacer sits inside the check, so a hidden avatar leaves no gap before the name.
            if (page.showAvatar) {
                AsyncImage(page.avatarUrl, null, Modifier.size(56.dp).clip(CircleShape))
                Spacer(Modifier.width(12.dp))
            }
            // weight(1f) gives the texts the remaining width and pushes the code title to the
            // row's end.
            Column(Modifier.weight(1f)) {
                if (page.showNickname) Text(page.nickname, fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
                if (page.showUserId) Text("ID: ${page.userId}", color = Color(0xFF80868B), fontSize = 12.sp)
            }
            // A blank title hides the entry, so onMemberCodeClick can only fire while a title is
            // set.
            if (page.customerCodeTitle.isNotBlank()) {
                Text(page.customerCodeTitle, Modifier.clickable(onClick = onMemberCodeClick), fontSize = 13.sp)
            }
        }
        if (page.quickEntries.isNotEmpty()) {
            // Only top padding is set, so this spacer just adds a 12dp gap.
            Spacer(Modifier.padding(top = 12.dp))
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceAround) {
                // Each entry opens its own destination, and a null value is shown as 0.
                page.quickEntries.forEach { entry ->
                    Column(
                        Modifier.clickable { onUserInfoClick(entry.destination) },
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(entry.value ?: "0", fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                        Text(entry.title, color = Color(0xFF80868B), fontSize = 12.sp)
                    }
                }
            }
        }
        // Without a member model there is no panel. This composable keeps no state: a tap calls
        // onMemberInfoToggle, and the details appear only when the caller sets isExpanded in the
        // model.
        page.member?.let { member ->
            Column(
                Modifier.fillMaxWidth().padding(top = 12.dp).clip(RoundedCornerShape(8.dp))
                    .background(Color(0xFFFFF4E5)).clickable(onClick = onMemberInfoToggle).padding(12.dp)
            ) {
                Text(member.title, fontWeight = FontWeight.SemiBold)
                Text(member.subTitle, color = Color(0xFF80868B), fontSize = 12.sp)
                // Collapsed shows only the title and subtitle. Expanded adds the expiry when not
                // blank, every upgrade tip and the purchase record link.
                if (member.isExpanded) {
                    if (member.expirationTime.isNotBlank()) Text(member.expirationTime, fontSize = 12.sp)
                    member.upgradeTips.forEach { Text(it, fontSize = 12.sp) }
                    // This text's own click handler takes the tap, so opening the records does not
                    // also toggle the panel.
                    Text("购买记录", Modifier.clickable(onClick = onMemberInfoRecord), color = Color(0xFF3389FF))
                }
            }
        }
    }
}

/**
 * This and MineAgentCenter both forward to MineOrderAuthComponent and differ only in the title and
 * callback the caller passes.
 */
@Composable
fun MineCustomerCode(title: String, onClick: () -> Unit) = MineOrderAuthComponent(title, onClick)

@Composable
fun MineAgentCenter(title: String, onClick: () -> Unit) = MineOrderAuthComponent(title, onClick)

@Composable
fun MineAfterSalePhoneComponent(section: MineAfterSalePhoneSectionUiModel) {
    // Read here because LocalContext can only be read in composition, not inside the click lambda.
    val context = LocalContext.current
    Column(CardModifier.clip(RoundedCornerShape(8.dp)).background(Color.White).padding(16.dp)) {
        Text(section.title, fontWeight = FontWeight.Medium)
        section.defaultPhoneList.forEach { phone ->
            Text(phone, Modifier.padding(top = 8.dp).clickable {
                // ACTION_DIAL only fills the number into the dialer, so no call permission is
                // needed.
                context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
            }, color = Color(0xFF3389FF))
        }
        if (section.workTime.isNotBlank()) Text(section.workTime, color = Color(0xFF80868B), fontSize = 12.sp)
    }
}

/**
 * Despite its name, this is a composable. The dialog shows only while this stays in composition,
 * so the caller removes it after onDismiss.
 */
@Composable
fun showCustomerCodeDialog(customerCodeUrl: String, onDismiss: () -> Unit) =
    CustomerCodeDialogContent(content = customerCodeUrl, onDismiss = onDismiss)

/**
 * onDismissRequest fires on back or a tap outside the dialog, and the caller must then stop
 * composing it.
 */
@Composable
fun showMemberRecordDialog(records: List<MineMemberRecordUiModel>, isLoading: Boolean, onDismiss: () -> Unit) {
    Dialog(onDismissRequest = onDismiss) {
        Column(Modifier.clip(RoundedCornerShape(12.dp)).background(Color.White).padding(16.dp)) {
            Text("购买记录", fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
            // isLoading takes priority, so records stay hidden during loading. An empty list after
            // loading shows the empty-state text.
            when {
                isLoading -> CircularProgressIndicator(Modifier.padding(16.dp))
                records.isEmpty() -> Text("暂无记录", Modifier.padding(top = 12.dp), color = Color(0xFF80868B))
                else -> records.forEach { record ->
                    Row(Modifier.fillMaxWidth().padding(top = 12.dp)) {
                        /**
                         * weight(1f) keeps the amount aligned at the row's end.
                         */
                        Column(Modifier.weight(1f)) {
                            Text(record.payTime, fontSize = 13.sp)
                            Text(record.payModeText, color = Color(0xFF80868B), fontSize = 12.sp)
                        }
                        Text(record.payAmountText, fontSize = 14.sp)
                    }
                }
            }
        }
    }
}
