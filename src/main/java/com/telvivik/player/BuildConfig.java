package com.telvivik.player;

/**
 * The build facts the About section reads, as the Android build would generate them; the version is
 * the pom's (the manifest names none).
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.telvivik.player";
    public static final String BUILD_TYPE = "debug";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";

    private BuildConfig() {
    }
}
