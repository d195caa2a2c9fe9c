package com.renvozo.mtmvcore.backend.android;

/**
 * View event callback
 *
 * @param <T> type of view
 */
public interface ViewCallback<T> {

    /**
     * Each callback receives the view of type T it reports on.
     */
    void onAttached(final T view);

    void onUpdated(final T updated);

    void onDetached(final T view);

}
