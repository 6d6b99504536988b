/*
 * Builds a NativeRequestContext from the app's HTTP headers and common request parameters, both
 * read from HttpParamsUtils, through a stateless singleton.
 */
package com.norvovia.flutter.navigation;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

import com.norvovia.flutter.model.NativeRequestContext;
import com.norvovia.utils.HttpParamsUtils;

import java.util.HashMap;

@StabilityInferred(
        parameters = 1
)
public final class NativeRequestContextFactory {
    public static final int $stable = 0;

    @NotNull
    public static final NativeRequestContextFactory INSTANCE = new NativeRequestContextFactory();

    private NativeRequestContextFactory() {
    }

    @NotNull
    public final NativeRequestContext create() {
        // An empty new HashMap is the base handed to getHttpParams, so the call adds no parameters
        // of its own; each call builds a new context.
        return new NativeRequestContext(HttpParamsUtils.INSTANCE.getHttpHeader(), HttpParamsUtils.INSTANCE.getHttpParams(new HashMap<>()));
    }
}
