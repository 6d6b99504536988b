/*
 * Holds only a single shared instance, and the private constructor prevents any others; the class
 * has no behaviour of its own.
 */
package com.norvovia.utils;

import androidx.compose.runtime.internal.StabilityInferred;

import androidx.annotation.NonNull;

@StabilityInferred(parameters = 1)
public final class ComponentHelper {
    @NonNull
    public static final ComponentHelper INSTANCE = new ComponentHelper();
    public static final int $stable = 0;

    private ComponentHelper() {}
}
