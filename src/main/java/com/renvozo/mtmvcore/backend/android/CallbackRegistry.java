package com.renvozo.mtmvcore.backend.android;

/**
 * Registers {@link ViewCallback} instances
 */
public interface CallbackRegistry {

    /**
     * @param callback callback to be registered
     */
    void addListener(final ViewCallback callback);

}
