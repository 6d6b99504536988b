/*
 * Keeps two process-wide observable values behind one shared instance, each created lazily on
 * first access: an integer flow that starts at null and a boolean flow that starts at false.
 */
package com.norvovia.utils;

import androidx.compose.runtime.internal.StabilityInferred;

import androidx.annotation.NonNull;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import kotlin.Lazy;
import kotlin.LazyKt;

@StabilityInferred(parameters = 0)
public final class ConfigUtils {
    @NonNull
    public static final ConfigUtils INSTANCE = new ConfigUtils();
    public static final int $stable = 8;

    private ConfigUtils() {}

    /**
     * Each flow is created on the first getter call, and every later call returns that same flow,
     * so all collectors see one shared value.
     */
    @NonNull
    private static final Lazy mWxLoginGuidance$delegate =
        LazyKt.lazy(() -> StateFlowKt.MutableStateFlow(null));

    @NonNull
    private static final Lazy mOpenCVQRCode$delegate =
        LazyKt.lazy(() -> StateFlowKt.MutableStateFlow(false));

    @NonNull
    public final MutableStateFlow<Integer> getMWxLoginGuidance() {
        return (MutableStateFlow) mWxLoginGuidance$delegate.getValue();
    }

    @NonNull
    public final MutableStateFlow<Boolean> getMOpenCVQRCode() {
        return (MutableStateFlow) mOpenCVQRCode$delegate.getValue();
    }
}
