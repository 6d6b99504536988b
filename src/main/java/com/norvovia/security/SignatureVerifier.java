/*
 * Exposes two native verification calls, each taking an Android Context, through one shared
 * instance.
 */
package com.norvovia.security;

import android.content.Context;

import androidx.compose.runtime.internal.StabilityInferred;

import androidx.annotation.NonNull;

/**
 * 通过 JNI 调用 native 层的签名校验逻辑。
 */
@StabilityInferred(parameters = 1)
public final class SignatureVerifier {
    @NonNull
    public static final SignatureVerifier INSTANCE = new SignatureVerifier();
    public static final int $stable = 0;

    static {
        // Class initialisation loads the library, so it is in place before either native method
        // runs.
        System.loadLibrary("signverify");
    }

    private SignatureVerifier() {}

    public final native void nativeVerify(@NonNull Context context);

    public final native void nativeVerifyDelayed(@NonNull Context context);
}
