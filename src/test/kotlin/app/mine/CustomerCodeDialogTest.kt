package app.mine

import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CustomerCodeDialogTest {
    private val compose = createComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val context = ApplicationProvider.getApplicationContext<Context>()
            shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        }
    }).around(compose)

    @Test
    fun customerCodeDialogShowsTheQrBuiltFromTheCode() {
        compose.setContent { CustomerCodeDialogContent(content = "https://live.example/m/code?uid=42", onDismiss = {}) }
        compose.waitUntil(30_000) {
            compose.onAllNodesWithContentDescription("客户二维码").fetchSemanticsNodes().isNotEmpty()
        }
        compose.onNodeWithText("出示二维码给代理，可快速查询相关信息").assertExists()
    }
}
