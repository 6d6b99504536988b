// Stand-in for TTVideoEngine's video resolutions.
package com.ss.ttvideoengine;

public enum Resolution {
    SuperHigh
}
