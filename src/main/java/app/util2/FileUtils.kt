/*
 * Copies source over target, overwriting it; any exception is printed and returns false.
 */
package app.util2

import java.io.File

object FileUtils {

    fun copyFile(source: File, target: File): Boolean = try {
        source.copyTo(target, true)
        true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}
