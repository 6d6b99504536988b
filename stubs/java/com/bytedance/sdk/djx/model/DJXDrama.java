// Stand-in for the DJX SDK's drama model.
package com.bytedance.sdk.djx.model;

public class DJXDrama {
}
