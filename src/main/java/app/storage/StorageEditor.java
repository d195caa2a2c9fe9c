package app.storage;

import lifecycle.Lifecycle2;

/**
 * Each put returns the editor so calls can be chained.
 */
public interface StorageEditor extends Lifecycle2 {
    StorageEditor putBoolean(String key, boolean value);

    StorageEditor putInt(String key, int value);

    StorageEditor putLong(String key, long value);

    StorageEditor putString(String key, String value);
}
