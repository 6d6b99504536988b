// Stand-in for the mylhyl picture-path helper (com.mylhyl.zxing.scanner.common).
package com.mylhyl.zxing.scanner.common

import android.net.Uri
import android.provider.MediaStore
import app.core.AppInitializer

object UriUtils {
    fun getPathFromUri(uri: Uri?): String? {
        if (uri == null || uri.scheme == "file") return uri?.path
        return AppInitializer.getAppContext().contentResolver
            .query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)?.use { c ->
                if (c.moveToFirst()) c.getString(0) else null
            }
    }
}
