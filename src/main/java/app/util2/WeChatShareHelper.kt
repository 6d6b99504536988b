/*
 * Turns a share request into a WeChat message and sends it to a chat. share builds the message on
 * the IO dispatcher, downloading image or thumbnail bytes when given URLs, and returns what
 * sendReq reports; shareUrl and shareImage wrap it in fire-and-forget coroutines. The API object
 * is created and registered on first use.
 */
package app.util2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.provider.MediaStore
import app.core.AppInitializer
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import java.net.URL

/** Shares images and web pages to a WeChat chat through the WeChat OpenSDK. */
object WeChatShareHelper {
    private const val WX_APP_ID = "YOUR_WECHAT_APP_ID"
    /**
     * Created lazily, so the first canShare or share call also registers the app id.
     */
    private val api by lazy { WXAPIFactory.createWXAPI(AppInitializer.getAppContext(), WX_APP_ID, true).apply { registerApp(WX_APP_ID) } }

    enum class ShareScene(val value: Int) { Session(SendMessageToWX.Req.WXSceneSession) }

    sealed class ShareMessage {
        class ImageBytes(val imageData: ByteArray) : ShareMessage()
        class ImageUrl(val imageUrl: String?) : ShareMessage()
        class WebPage(val title: String?, val description: String?, val webpageUrl: String?, val thumbnailUrl: String?) : ShareMessage()
    }

    class ShareParams(val message: ShareMessage, val scene: ShareScene)

    fun canShare() = api.isWXAppInstalled

    suspend fun share(params: ShareParams): Boolean = withContext(Dispatchers.IO) {
        // ImageUrl and thumbnail reads block on URL.readBytes, which is why share switches to IO.
        val msg = when (val m = params.message) {
            is ShareMessage.ImageBytes -> WXMediaMessage(WXImageObject(m.imageData))
            is ShareMessage.ImageUrl -> WXMediaMessage(WXImageObject(URL(m.imageUrl).readBytes()))
            is ShareMessage.WebPage -> WXMediaMessage(WXWebpageObject(m.webpageUrl)).apply {
                title = m.title
                description = m.description
                // An empty or null thumbnail URL leaves thumbData unset.
                if (!m.thumbnailUrl.isNullOrEmpty()) thumbData = thumb(URL(m.thumbnailUrl).readBytes())
            }
        }
        api.sendReq(SendMessageToWX.Req().apply {
            // The current time in millis, as text, tags each request.
            transaction = System.currentTimeMillis().toString()
            message = msg
            scene = params.scene.value
        })
    }

    /**
     * Scales any image to exactly 150 by 150 pixels, ignoring aspect ratio, then JPEG-encodes it
     * at quality 80.
     */
    private fun thumb(bytes: ByteArray): ByteArray {
        val bmp = Bitmap.createScaledBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size), 150, 150, true)
        return ByteArrayOutputStream().also { bmp.compress(Bitmap.CompressFormat.JPEG, 80, it) }.toByteArray()
    }

    /**
     * Each call starts a new IO scope; runCatching drops any failure and the send result, so
     * callers only get the Job.
     */
    fun shareUrl(url: String?, title: String?, desc: String?, thumbUrl: String?) = CoroutineScope(Dispatchers.IO).launch {
        runCatching { share(ShareParams(ShareMessage.WebPage(title, desc, url, thumbUrl), ShareScene.Session)) }
    }

    fun shareImage(imageUrl: String?) = CoroutineScope(Dispatchers.IO).launch {
        runCatching { share(ShareParams(ShareMessage.ImageUrl(imageUrl), ShareScene.Session)) }
    }

    fun saveBitmap(bitmap: Bitmap) {
        // Adds the bitmap to the shared image store titled share_ plus the current millis, with no
        // description.
        MediaStore.Images.Media.insertImage(AppInitializer.getAppContext().contentResolver, bitmap, "share_${System.currentTimeMillis()}", null)
    }
}
