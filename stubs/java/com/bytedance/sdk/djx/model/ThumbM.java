// Stand-in for the DJX SDK's video thumbnail sprite.
package com.bytedance.sdk.djx.model;

public class ThumbM {
}
