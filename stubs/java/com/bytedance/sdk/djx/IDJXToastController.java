// Stand-in for the DJX short-drama SDK toast hook.
package com.bytedance.sdk.djx;

import android.content.Context;

public abstract class IDJXToastController {
    public boolean onToast(Context context, String message, DJXToastType type) {
        return false;
    }
}
