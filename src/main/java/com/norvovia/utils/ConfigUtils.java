package com.norvovia.utils;

import androidx.compose.runtime.internal.StabilityInferred;

import ck.NonNull2;

import kg.MutableStateFlow;
import kg.MutableStateFlowFactory;

import kotlin.Lazy;
import kotlin.LazyKt;

@StabilityInferred(parameters = 0)
public final class ConfigUtils {
    @NonNull2
    public static final ConfigUtils INSTANCE = new ConfigUtils();
    public static final int $stable = 8;

    private ConfigUtils() {}

    @NonNull2
    private static final Lazy mWxLoginGuidance$delegate =
        LazyKt.lazy(() -> MutableStateFlowFactory.create(null));

    @NonNull2
    private static final Lazy mOpenCVQRCode$delegate =
        LazyKt.lazy(() -> MutableStateFlowFactory.create(false));

    @NonNull2
    public final MutableStateFlow<Integer> getMWxLoginGuidance() {
        return (MutableStateFlow) mWxLoginGuidance$delegate.getValue();
    }

    @NonNull2
    public final MutableStateFlow<Boolean> getMOpenCVQRCode() {
        return (MutableStateFlow) mOpenCVQRCode$delegate.getValue();
    }
}
