/*
 * Builds a multi-line debug report of Tinker's runtime flags, with one tab-indented key=value line
 * per setting followed by a bracketed label. Any exception thrown while building the report is
 * caught by runCatching and turned into null.
 */
package app.tinker2

import app.core.AppInitializer
import com.tencent.tinker.lib.tinker.Tinker

object TinkerDebugInfo {
    fun buildTinkerInfo(): java.lang.StringBuilder? {
        return runCatching {
            val tinker = Tinker.with(AppInitializer.getAppContext()).also {
                // This non-local return exits buildTinkerInfo itself with null, not just the
                // lambda.
                if (it == null) return null
            }
            return StringBuilder().apply {
                append("\nTinker:\n")
                append("\t&isTinkerEnabled=${tinker.isTinkerEnabled}").append("【是否启用了Tinker热修复功能】").append("\n")
                append("\t&TinkerID=26.09.29.170310").append("【基准包TinkerID】").append("\n")
                append("\t&PatchVersion=26.09.29.170310").append("【补丁版本号】").append("\n")
                append("\t&tinkerFlags=${tinker.tinkerFlags}").append("【Tinker配置标志位】").append("\n")
                append("\t&isEnabledForDex=${tinker.isEnabledForDex}").append("【是否启用了Dex(代码)热修复】").append("\n")
                append("\t&isEnabledForNativeLib=${tinker.isEnabledForNativeLib}")
                    .append("【是否启用了Native(.so)热修复】").append("\n")
                append("\t&isEnabledForResource=${tinker.isEnabledForResource}")
                    .append("【是否启用了Resource（资源）热修复】").append("\n")
                // Divides by 1024.0 and keeps two decimals, so 1536 prints as "1.50MB".
                // String.format uses the default locale, so the decimal separator may be a comma.
                append("\t&tinkerRomSpace=${String.format("%.2f", tinker.tinkerRomSpace / 1024.0)}MB")
                    .append("【补丁占用ROM空间大小】").append("\n")
            }

        }.getOrNull()

    }
}
