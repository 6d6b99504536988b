/*
 * Formats a count of seconds as zero-padded HH:MM:SS, e.g. 3725 gives 01:02:05.
 */
package video

object VideoUtils {
    /** 秒数格式化为 HH:MM:SS */
    fun formatTime(seconds: Int): String =
        String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
}
