/*
 * Decodes, saves and downloads images. Base64 data, with any data-URL prefix stripped, goes either
 * to a file under Pictures/Vzan/photo or, from Android 10, to a MediaStore row at the same
 * relative path. URL images are fetched with Glide on an IO coroutine and then copied the same
 * way. notifySaveResult is the shared end point that shows the outcome on the main thread.
 * decodeBitmap separately turns a content Uri into a downsampled, mutable, unpremultiplied
 * ARGB_8888 bitmap with even width and height.
 */
package app.util2

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ColorSpace
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import androidx.annotation.RequiresApi

import com.bumptech.glide.Glide
import com.vellevik.lib_base.R

import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.util.Base64
import java.util.Locale
import java.util.concurrent.ExecutionException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object ImageUtils {

    const val TAG = "ImageUtils===>"

    class ParsedImage(val imageData: ByteArray)

    /**
     * The text after "base64," is decoded; substringAfter returns the whole string when the marker
     * is absent, so bare Base64 also works, and malformed input throws IllegalArgumentException
     * from the decoder.
     */
    fun parseBase64(data: String) = ParsedImage(Base64.getDecoder().decode(data.substringAfter("base64,")))

    fun notifySaveResult(mContext: Context, success: Boolean, file: File?) {
        /**
         * Launched on Main because callers such as saveImageByUrl reach this from an IO coroutine,
         * while the toast and scan call expect the UI thread.
         */
        CoroutineScope(Dispatchers.Main).launch {
            if (success) {
                // The scan is done only when a File is passed, which is the legacy-path case;
                // MediaStore saves pass null because the insert has already registered the image.
                file?.let { MediaScannerConnection.scanFile(mContext, arrayOf(it.absolutePath), arrayOf("image/*")) { path, uri ->
                    onMediaScanned(path, uri)
                } }
                Toaster.show(R.string.save_file_success)
            } else {
                Toaster.show(R.string.save_file_failed)
            }
        }
    }

    /**
     * Scan completion callback; it deliberately does nothing with the path or Uri.
     */
    private fun onMediaScanned(path: String?, uri: Uri?) {

    }

    /**
     * 设置默认头像
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun saveDefaultAvatar(context: Context) {
        val base64 = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAA..." // 您的Base64字符串
        try {
            // Each call writes Pictures/Vzan/photo/user_avatar.png, replacing the previous file,
            // and any decode or write error is silently ignored.
            saveBase64ToFile(context, base64, "user_avatar.png")
        } catch (e: IllegalArgumentException) {
        } catch (e: IOException) {
        }
    }

    /**
     *  解码图片并转换为可修改的 ARGB_8888 位图
     *  @param uri 图片路径
     */
    fun decodeBitmap(context: Context, uri: Uri): Bitmap? {
        return try {
            var bitmap: Bitmap? = null
            // 先只读取图片尺寸
            val options = BitmapFactory.Options()
            // In bounds-only mode decodeStream allocates no pixels and just fills outWidth and
            // outHeight, so the stream is consumed and a second one must be opened for the real
            // decode.
            options.inJustDecodeBounds = true
            context.contentResolver.openInputStream(uri)?.use { inputStream ->
                BitmapFactory.decodeStream(inputStream, null, options)
            }
            val width = options.outWidth
            val height = options.outHeight
            val maxDimension = maxOf(width, height)
            // Example: a 4000-pixel longest side gives 4000/1920 = 2; a 3000-pixel side gives 1,
            // raised to the minimum 2. At or below 1920, including an unreadable image whose
            // bounds stay non-positive, no downsampling happens.
            val sampleSize = if (maxDimension > 1920) {
                // 计算采样比例
                    maxOf(2, maxDimension / 1920)
                } else {
                1 // 不缩放
            }
            val options2 = BitmapFactory.Options().apply {
                // BitmapFactory rounds inSampleSize down to a power of two, so a computed 3 for a
                // 6000-pixel side decodes at half size.
                inSampleSize = sampleSize
                inPreferredConfig = Bitmap.Config.ARGB_8888 // 强制ARGB_8888格式
                inPreferredColorSpace = ColorSpace.get(ColorSpace.Named.SRGB) // 使用SRGB色彩空间
                inMutable = true // 允许修改
            }
            context.contentResolver.openInputStream(uri)?.use { inputStream ->
                bitmap = BitmapFactory.decodeStream(inputStream, null, options2)
            }

            // 非 ARGB_8888 时转换为 ARGB_8888
            if (bitmap != null && bitmap?.config != Bitmap.Config.ARGB_8888) {
                val convertedBitmap = bitmap?.copy(Bitmap.Config.ARGB_8888, true)
                // Recycling is skipped when copy hands back the same object, so the bitmap being
                // kept is never freed.
                if (bitmap != convertedBitmap) {
                    bitmap?.recycle()
                }
                bitmap = convertedBitmap
            }

            // 硬件 Bitmap 转为软件 Bitmap
            if (bitmap != null) {
                if (bitmap?.config == Bitmap.Config.HARDWARE) {
                    val softwareBitmap = bitmap?.copy(Bitmap.Config.ARGB_8888, true)
                    if (bitmap != softwareBitmap) {
                        bitmap?.recycle()
                    }
                    bitmap = softwareBitmap
                }
            }
            // 强制标记为非预乘（unpremultiplied）格式
            if (bitmap != null && (!bitmap?.isMutable!! || bitmap?.isPremultiplied!! || bitmap?.config == null)) {
                val unpremultipliedBitmap = bitmap?.copy(Bitmap.Config.ARGB_8888, true)
                unpremultipliedBitmap?.setPremultiplied(false)
                if (bitmap != unpremultipliedBitmap) {
                    bitmap?.recycle()
                }
                bitmap = unpremultipliedBitmap
            }

            if (bitmap != null) {
                // 宽高裁剪为偶数
                val safeWidth = bitmap?.width!! and 1.inv() // 向下取偶
                val safeHeight = bitmap?.height!! and 1.inv() // 向下取偶

                // The crop is skipped when a side would become 0 (a 1-pixel dimension), and when
                // both sides are already even.
                if (safeWidth > 0 && safeHeight > 0 && (safeWidth != bitmap?.width || safeHeight != bitmap?.height)) {
                    // The subset starts at the top-left corner, so only the last odd column or row
                    // is dropped.
                    val safeBitmap = Bitmap.createBitmap(bitmap!!, 0, 0, safeWidth, safeHeight)
                    if (bitmap != safeBitmap) {
                        bitmap?.recycle()
                    }
                    bitmap = safeBitmap
                }
            }

            Logger2.h( "======bitmap=="+bitmap)
            Logger2.h("======bitmap==" + bitmap?.height + "=====" + bitmap?.width)
             // 返回处理后的位图
            bitmap
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * API 26 is required because java.util.Base64 is only available from that level on Android.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun saveBase64ToFile(context: Context, base64Data: String, fileName: String): String {
        // 移除 Base64 前缀（如 data:image/png;base64,）
        val base64String = base64Data.substringAfter(",")

        // 解码字符串（处理可能的格式错误）
        val imageBytes = try {
            Base64.getDecoder().decode(base64String)
        } catch (e: IllegalArgumentException) {
            // The exception is rethrown with a fixed message, so callers such as saveBase64Image
            // can tell format errors apart from IOException write failures.
            throw IllegalArgumentException("Invalid Base64 format", e)
        }

        // 获取存储目录
        val dir = File( Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES).absolutePath + File.separator + "Vzan/photo")
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                // Failure is reported here but the method continues, so writeBytes below then
                // fails with an IOException to the caller.
                notifySaveResult(context, false, null)
            }
        }

        // 写入文件
        val imageName = String.format(
            "IMG_%s.%s",  // 文件名格式
            System.currentTimeMillis(),  // 时间戳
            "jpg"  // 默认使用 jpg 格式
        )
        // An empty fileName falls back to IMG_<millis>.jpg, whatever the real image format is.
        val file = File(dir, fileName.ifEmpty { imageName })
        // writeBytes replaces any existing file of the same name.
        file.writeBytes(imageBytes)
        return file.absolutePath
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun saveBase64Image(context: Context, base64Data: String) {
        // 根据 Android 版本选择存储方案
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10+：通过 MediaStore 存储
            try {
                // On Android 10+ no scanner call is needed since MediaStore indexes the row
                // itself; every exception, including format errors, ends in the failure toast with
                // its text.
                saveBase64ToMediaStore(context, base64Data )
                Toaster.showIfNotNull("图片保存成功")
            } catch (e: Exception) {
                Toaster.showIfNotNull("图片保存失败：$e")
            }
        } else {
            // Android 9及以下：使用传统存储路径
            val fileName = "IMG_" + System.currentTimeMillis() + ".jpg"
            try {
                val filePath = saveBase64ToFile(context, base64Data, fileName)
                // Success is reported with the File so notifySaveResult can run the media scan
                // that makes it visible in galleries.
                notifySaveResult(context, true, File(filePath))
            } catch (e: IllegalArgumentException) {
                Logger2.h( "Base64 格式错误：${e.message}")
                notifySaveResult(context, false, null)
            } catch (e: IOException) {
                Logger2.h( "文件写入失败：${e.message}")
                notifySaveResult(context, false, null)
            }
        }
    }

    /**
     * RELATIVE_PATH is only honoured from Android 10, hence the Q requirement.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    fun saveBase64ToMediaStore(context: Context, base64Data: String): Uri? {
        // 移除 Base64 前缀
        val base64String = base64Data.substringAfter(",")

        // 解码字符串
        val imageBytes = try {
            Base64.getDecoder().decode(base64String)
        } catch (e: IllegalArgumentException) {
            throw IllegalArgumentException("Invalid Base64 format", e)
        }

        // 创建文件内容元数据
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "IMG_${System.currentTimeMillis()}.jpg")
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            put(
                MediaStore.MediaColumns.RELATIVE_PATH,
                Environment.DIRECTORY_PICTURES + "/Vzan/photo"
            )
        }

        // 插入到 MediaStore
        val resolver: ContentResolver = context.contentResolver
        // insert returns null when the provider cannot create the row; that is turned into an
        // IOException, as is a null output stream below, so callers need only one catch.
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            ?: throw IOException("Failed to create file")

        // 写入解码数据
        resolver.openOutputStream(uri)?.use { outputStream: OutputStream ->
            outputStream.write(imageBytes)
        } ?: throw IOException("Failed to open output stream")

        // The returned value is the content Uri of the new row, not a file path.
        return uri
    }

    /**
     *  使用 glide
     *  @param path 路径
     */
    fun saveImageByUrl(mContext: Context, path: String) {
        // Without mounted external storage the method stops early with a toast and starts no
        // download.
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            Toaster.show(R.string.not_have_external_storage)
            return
        }
        // Runs on IO because Glide's get() blocks until the download completes.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // downloadOnly yields Glide's cached file of the original bytes, and Int.MIN_VALUE
                // is Glide's SIZE_ORIGINAL, so nothing is resized.
                val cacheFile  = Glide.with(mContext)
                    .downloadOnly()
                    .load(path)
                    .submit(Int.MIN_VALUE, Int.MIN_VALUE)
                    .get() as File

                // The extension of the cached file drives both the saved file name and, on Android
                // 10+, the MIME type.
                val format = MimeTypeUtils.getFileExtension(cacheFile.absolutePath)
                // 复制文件到 MediaStore（适用于 Android 10 及以上）
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){

                    copyFileToMediaStore(mContext, cacheFile, format)

                }else{ // Android 9 及以下，直接保存到公共目录
                    val dir = File(
                        Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES).absolutePath + File.separator + "Vzan/photo")
                    if (!dir.exists()) {
                        if (!dir.mkdirs()) {
                            notifySaveResult(mContext, false, null)
                            return@launch
                        }
                    }
                    // Example: a format of "png" gives IMG_<millis>.png in Pictures/Vzan/photo.
                    val picName = String.format("IMG_%s.%s", System.currentTimeMillis(), format)
                    val file = File(dir, picName)
                    val isSuccess = FileUtils.copyFile(cacheFile, file)
                    // The result of copyFile decides which toast is shown, and the file is scanned
                    // only on success.
                    notifySaveResult(mContext, isSuccess, file)
                }

            } catch (e: InterruptedException) {
                // Download failures are only printed; the user gets no toast in this case.
                e.printStackTrace()
            } catch (e: ExecutionException) {
                e.printStackTrace()
            }
        }
    }


    // 复制文件到 MediaStore
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun copyFileToMediaStore(context: Context, file: File, format: String) {
        try {
            var mimeType="image/jpeg"
            // Extensions outside the four listed keep the image/jpeg default, while the display
            // name still uses the original extension, e.g. "bmp" gives IMG_<millis>.bmp typed as
            // image/jpeg.
            when (format.lowercase(Locale.ROOT)) {
                "png" -> {
                    mimeType="image/png"
                }
                "jpg", "jpeg" -> {
                    mimeType="image/jpeg"
                }
                "gif" -> {
                    mimeType="image/gif"
                }
                "webp" -> {
                    mimeType="image/webp"
                }
            }
            // The extension is used as given, so its case is kept in the display name even though
            // the MIME match ignores case.
            val imageExtension = format

            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_${System.currentTimeMillis()}.${imageExtension}")
                put(MediaStore.Images.Media.MIME_TYPE, mimeType)
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/Vzan/photo")
            }

            val uri = context.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

            if (uri == null) {
                notifySaveResult(context, false, null)
                return
            }

            // The elvis branch runs only when openOutputStream returns null; a completed copy
            // reaches the success report below.
            context.contentResolver.openOutputStream(uri)?.use { out ->
                file.inputStream().use { input ->
                    input.copyTo(out)
                }
            } ?: run {
                notifySaveResult(context, false, null)
                return
            }
            // No File is passed because MediaStore has already indexed the row, so only the
            // success toast is shown.
            notifySaveResult(context, true, null)
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception from the insert or the copy is reported as a failed save rather than
            // propagated.
            notifySaveResult(context, false, null)
        }
    }

}
