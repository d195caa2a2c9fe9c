/*
 * Shared Runnable whose run does nothing, for callers that need one.
 */
package com.nordadex.beautyplusvideo.garsario;

/**
 * Empty runnable
 */
public final class EmptyRunnable implements Runnable {
    public static final EmptyRunnable instance = new EmptyRunnable();

    @Override
    public final void run() {
    }
}
