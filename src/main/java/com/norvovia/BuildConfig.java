package com.norvovia;

// Build constants (a plain class: the Maven build makes no BuildConfig); the Tinker hosts are the server replacement's.
public final class BuildConfig {
    public static final String VERSION_NAME = "2.0.0";
    public static final int VERSION_CODE = 200;
    public static final String TINKER_URL = "https://cdn.example/source/app/patchinfo.json";
    public static final String TINKER_BAS_URL = "https://cdn.example/source/app/";
    public static final String BUGLY_APPID = "stub-bugly";
}
