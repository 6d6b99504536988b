// Stand-in for the Umeng efs SDK's PackageUtil (com.efs.sdk.base.core.util): reads the app's own package info.
package com.efs.sdk.base.core.util

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

object PackageUtil {
    @JvmStatic
    fun getAppVersionCode(context: Context): String =
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0)).toString()

    @JvmStatic
    fun getPackageName(context: Context): String = context.packageName
}
