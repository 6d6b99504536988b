package com.norvovia.utils;

import androidx.compose.runtime.internal.StabilityInferred;

import ck.NonNull2;

@StabilityInferred(parameters = 1)
public final class ComponentHelper {
    @NonNull2
    public static final ComponentHelper INSTANCE = new ComponentHelper();
    public static final int $stable = 0;

    private ComponentHelper() {}
}
