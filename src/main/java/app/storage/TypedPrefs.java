/*
 * Typed facade over JsonStorage. initialize picks MainProcessJsonStorage in overseas mode and
 * FileJsonStorage otherwise, initializes it, then counts down the latch. get and put wait through
 * awaitInitialized and then dispatch on the key's valueType to the matching typed read or write.
 * Only String, Integer, Long and Boolean are handled; any other type throws
 * IllegalArgumentException.
 */
package app.storage;

import gid.GidManager;
import gid.JsonUtil.JsonObjectWrapper;

import lifecycle.StorageBase;

public final class TypedPrefs extends StorageBase {

    public GidManager config;
    public JsonStorage jsonStorage;

    public TypedPrefs(GidManager config) {
        this.config = config;
    }

    @Override
    public final void initialize() {
        GidManager config = this.config;
        // Overseas mode gets the backup-mirroring storage. Any other mode gets the file storage
        // whose put overrides discard writes.
        JsonStorage jsonStorage = config.isOverseasMode() ? new MainProcessJsonStorage(config) : new FileJsonStorage(config);
        jsonStorage.initialize();
        // jsonStorage is assigned before the latch is counted down, so code waiting on the latch
        // finds it set.
        this.jsonStorage = jsonStorage;
        this.latch.countDown();
    }

    @Override
    public final boolean isInitialized() {
        JsonStorage storage = this.jsonStorage;
        return storage != null && storage.isInitialized();
    }

    public final <T> T get(PrefKey<T> key) {
        Object value;
        awaitInitialized();
        // Dispatch follows the declared valueType, not the stored JSON type. Example: for
        // LAST_TIME_GET_APPS, a Long key, a missing entry reads optLong(name, 0L) and returns 0L.
        if (String.class.equals(key.valueType)) {
            JsonStorage storage = this.jsonStorage;
            String keyName = key.key;
            String defaultValue = (String) key.defaultValue;
            value = storage.prefs.optString(keyName, defaultValue);
        } else if (Integer.class.equals(key.valueType)) {
            JsonStorage storage = this.jsonStorage;
            String keyName = key.key;
            int defaultValue = ((Integer) key.defaultValue).intValue();
            value = Integer.valueOf(storage.prefs.optInt(keyName, defaultValue));
        } else if (Long.class.equals(key.valueType)) {
            JsonStorage storage = this.jsonStorage;
            String keyName = key.key;
            long defaultValue = ((Long) key.defaultValue).longValue();
            value = Long.valueOf(storage.prefs.optLong(keyName, defaultValue));
        } else if (Boolean.class.equals(key.valueType)) {
            JsonStorage storage = this.jsonStorage;
            String keyName = key.key;
            boolean defaultValue = ((Boolean) key.defaultValue).booleanValue();
            JsonObjectWrapper prefs = storage.prefs;
            // Only the Boolean branch locks the wrapped JSONObject itself, and it reads through it
            // directly. The other branches use JsonObjectWrapper's opt methods.
            synchronized (prefs.json) {
                value = Boolean.valueOf(prefs.json.optBoolean(keyName, defaultValue));
            }
        } else {
            throw new IllegalArgumentException(new StringBuilder("Illegal ues:")
                    .append(key.valueType.getSimpleName()).toString());
        }
        // The unchecked cast matches T as long as the key was built with valueType equal to the
        // class of T.
        return (T) value;
    }

    // Writes only in overseas mode; otherwise the call does nothing.
    public final <T> TypedPrefs put(PrefKey<T> key, T value) {
        if (!this.config.isOverseasMode()) {
            return this;
        }
        // The mode check runs before awaitInitialized, so outside overseas mode put returns
        // without waiting for initialization.
        awaitInitialized();
        String keyName = key.key;
        if (String.class.equals(key.valueType)) {
            // In overseas mode jsonStorage is a MainProcessJsonStorage, so these writes mark it
            // dirty and are saved on its next idle pass.
            this.jsonStorage.putString(keyName, (String) value);
        } else if (Integer.class.equals(key.valueType)) {
            this.jsonStorage.putInt(keyName, ((Integer) value).intValue());
        } else if (Long.class.equals(key.valueType)) {
            this.jsonStorage.putLong(keyName, ((Long) value).longValue());
        } else if (Boolean.class.equals(key.valueType)) {
            this.jsonStorage.putBoolean(keyName, ((Boolean) value).booleanValue());
        } else {
            throw new IllegalArgumentException(new StringBuilder("Illegal ues:")
                    .append(key.valueType.getSimpleName()).toString());
        }
        return this;
    }
}
