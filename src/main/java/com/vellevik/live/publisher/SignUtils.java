/*
 * Wraps a native parameter-signing object whose handle, created in the constructor, both other
 * methods pass back to native code.
 */
package com.vellevik.live.publisher;

import java.util.HashMap;

public class SignUtils {
    public SignUtils() {
        // Field initializers run before this body, so the -1 default is replaced by the handle
        // returned here.
        this.nativeHandle = this._create_parameters_util();
    }

    public String signParameters(HashMap<String, String> payload) {
        return _get_parameters_sign(this.nativeHandle, payload);
    }

    public void setParametersKey(String key) {
        this._set_parameters_key(this.nativeHandle, key);
    }


    private native long _create_parameters_util();

    private native String _get_parameters_sign(long handle, HashMap<String, String> params);

    private native void _set_parameters_key(long handle, String key);

    // Handle of the native parameters utility
    public long nativeHandle = -1L;
}
