/*
 * Holds public loaded and refreshing flags; requestRefresh sets both, loaded first via markLoaded,
 * and nothing here resets either flag.
 */
package com.nordadex.androidx.arch.core.data.repository;

public final class RepositoryFlags {
    public boolean loaded;
    public boolean refreshing;

    public final boolean isLoaded() {
        return loaded;
    }

    public final void requestRefresh() {
        markLoaded();
        refreshing = true;
    }

    public final void markLoaded() {
        boolean wasRefreshing = refreshing;
        loaded = true;
    }
}
