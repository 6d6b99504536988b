// Stand-in for the DJX SDK's extra result data.
package com.bytedance.sdk.djx.model;

public class DJXOthers {
}
