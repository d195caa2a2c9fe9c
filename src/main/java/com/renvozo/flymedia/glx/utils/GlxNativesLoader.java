// Stand-in for the GL layer's native library loader (com.renvozo.flymedia.glx.utils.GlxNativesLoader): there is no
// native library to load here, so load() only records that it ran.
package com.renvozo.flymedia.glx.utils;

public final class GlxNativesLoader {
    private static volatile boolean loaded;

    private GlxNativesLoader() {}

    public static synchronized void load() {
        loaded = true;
    }

    public static boolean isLoaded() { return loaded; }
}
