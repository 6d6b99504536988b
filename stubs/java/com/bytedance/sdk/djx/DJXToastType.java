// Stand-in for the DJX short-drama SDK toast kinds.
package com.bytedance.sdk.djx;

public enum DJXToastType {
}
