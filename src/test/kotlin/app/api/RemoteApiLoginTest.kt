package app.api

import app.util2.VzanSPUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.logInBySms

/** SMS login through the app's request classes, then user info with the issued token; without it the app gets 401. */
@RunWith(RobolectricTestRunner::class)
class RemoteApiLoginTest {
    @Test
    fun phoneLoginTokenReadsUserInfo() = runBlocking {
        val login = logInBySms("13800000051")
        assertTrue(login.msg, login.isSuccess)
        // The issued authorization becomes the token that every later request carries.
        VzanSPUtils.setToken(login.dataBean!!.authorization!!)
        assertEquals(login.dataBean!!.id, ApiProvider.getUserInfo().dataBean!!.id)
        // Clearing the token must make the same call fail with 401 and a message, not with an
        // empty answer.
        VzanSPUtils.setToken("")
        val refused = ApiProvider.getUserInfo()
        assertEquals("401", refused.code)
        assertTrue(!refused.msg.isNullOrBlank())
    }
}
