package com.ixnoto.viewer;

/**
 * The build's constants, which Android's build tools would generate; this Maven build has no
 * debug variant, so it is the release build.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;

    private BuildConfig() {
    }
}
