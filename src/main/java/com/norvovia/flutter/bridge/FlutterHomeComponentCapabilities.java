/*
 * Holds two capability key strings as constants, reached through a singleton instance whose
 * private constructor prevents any other instance.
 */
package com.norvovia.flutter.bridge;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(
        parameters = 1
)
public final class FlutterHomeComponentCapabilities {
    /**
     * Compose stability flag for this class; zero marks it stable.
     */
    public static final int $stable = 0;

    @NotNull
    public static final String MEMBER_REGISTRATION = "memberRegistration";

    @NotNull
    public static final String TOPIC_SUBSCRIPTION = "topicSubscription";

    @NotNull
    public static final FlutterHomeComponentCapabilities INSTANCE = new FlutterHomeComponentCapabilities();

    private FlutterHomeComponentCapabilities() {
    }
}
