/*
 * Offers a logging entry point that takes no arguments and does nothing, reached through one
 * shared instance.
 */
package com.norvovia.utils;

import androidx.compose.runtime.internal.StabilityInferred;

import androidx.annotation.NonNull;

@StabilityInferred(parameters = 1)
public final class PrintAppLog {
    @NonNull
    public static final PrintAppLog INSTANCE = new PrintAppLog();
    public static final int $stable = 0;

    private PrintAppLog() {}

    /**
     * No-op：不打印任何日志。
     */
    public final void printLog() {}
}
