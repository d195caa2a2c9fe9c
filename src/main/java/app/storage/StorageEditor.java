/*
 * Write side of a key/value store with the Lifecycle contract; each put returns the editor so
 * calls can be chained.
 */
package app.storage;

import lifecycle.Lifecycle;

public interface StorageEditor extends Lifecycle {
    StorageEditor putBoolean(String key, boolean value);

    StorageEditor putInt(String key, int value);

    StorageEditor putLong(String key, long value);

    StorageEditor putString(String key, String value);
}
