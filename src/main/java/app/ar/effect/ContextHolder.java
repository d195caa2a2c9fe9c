/*
 * Stores only the application context of the given context, which must not be null.
 */
package app.ar.effect;

import android.content.Context;

/**
 * 用于持有{@link android.content.Context}，防止泄漏
 */
public final class ContextHolder {
    /**
     * {@link Context#getApplicationContext()} ，避免泄漏
     */
    public Context appContext;

    public ContextHolder(Context c) {
        appContext = c.getApplicationContext();
    }
}
