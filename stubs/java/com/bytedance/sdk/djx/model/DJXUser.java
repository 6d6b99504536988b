// Stand-in for the DJX SDK's user.
package com.bytedance.sdk.djx.model;

public class DJXUser {
}
