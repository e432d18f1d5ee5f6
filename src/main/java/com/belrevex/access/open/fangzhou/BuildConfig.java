package com.belrevex.access.open.fangzhou;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.belrevex.access.open.fangzhou";
    public static final String BUILD_TYPE = "release";
}
