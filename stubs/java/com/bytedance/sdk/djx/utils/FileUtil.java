// Stand-in for the DJX SDK's file helper.
package com.bytedance.sdk.djx.utils;

import android.content.Context;

import java.io.File;

public class FileUtil {
    public static File getVideoCache(Context context) {
        return context.getCacheDir();
    }
}
