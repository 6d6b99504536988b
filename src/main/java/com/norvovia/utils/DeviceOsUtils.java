/*
 * Reports whether the device manufacturer string matches one fixed name.
 */
package com.norvovia.utils;

import android.os.Build;

import androidx.compose.runtime.internal.StabilityInferred;

import androidx.annotation.NonNull;

import kotlin.text.StringsKt;

@StabilityInferred(parameters = 1)
public final class DeviceOsUtils {

    @NonNull
    public static final DeviceOsUtils INSTANCE = new DeviceOsUtils();

    public static final int $stable = 0;

    private DeviceOsUtils() {}

    public final boolean isHuaweiNonPureHarmonyOs() {
        String manufacturer = Build.MANUFACTURER;
        // Build.MANUFACTURER is treated as possibly null; the empty string used in its place never
        // matches.
        if (manufacturer == null) {
            manufacturer = "";
        }
        // Surrounding whitespace is trimmed and case is ignored, so upper-case or padded values
        // also match.
        return StringsKt.equals(StringsKt.trim(manufacturer).toString(), "huawei", true);
    }
}
