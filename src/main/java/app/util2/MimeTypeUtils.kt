/*
 * Guesses an image extension from the file's first 12 bytes; anything unmatched is "jpg".
 */
package app.util2

import java.io.File

/** 按文件头识别图片格式，返回扩展名 */
object MimeTypeUtils {

    fun getFileExtension(path: String): String {
        val head = ByteArray(12)
        val n = File(path).inputStream().use { it.read(head) }
        // ISO-8859-1 maps each byte to one char; an empty file reads -1, giving "" and so "jpg".
        val text = String(head, 0, maxOf(n, 0), Charsets.ISO_8859_1)
        return when {
            text.startsWith("\u0089PNG") -> "png"
            text.startsWith("GIF8") -> "gif"
            text.startsWith("RIFF") && text.startsWith("WEBP", 8) -> "webp"
            else -> "jpg"
        }
    }
}
