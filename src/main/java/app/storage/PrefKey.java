/*
 * Typed preference keys. Each PrefKey holds a JSON key name, a default value and the value class
 * that TypedPrefs uses to choose how to read or write the entry. The static initializer creates
 * the fixed set of keys, and those flagged sensitive add their name to sensitiveKeys while being
 * built. Instances that are not assigned to a field matter only through that registration.
 */
package app.storage;

import java.util.HashSet;

public final class PrefKey<Type> {
    public static final PrefKey<String> aaidKey;
    public static final PrefKey<String> androidIdKey;
    public static final PrefKey<String> guidKey;
    public static final PrefKey<String> iccIdKey;
    public static final PrefKey<String> imeiKey;
    public static final PrefKey<String> oaidKey;
    /**
     * Declared before gidKey and the static block so the set exists when sensitive keys register,
     * because Java runs static initializers in textual order. It ends up holding D_IMEI, D_ICC_ID,
     * DEVICE_ID_UDID and DEVICE_ID_VAID.
     */
    public static final HashSet<String> sensitiveKeys = new HashSet<>(20);
    /**
     * MainProcessJsonStorage excludes this key's name when merging a backup.
     */
    public static final PrefKey<String> gidKey = new PrefKey<>("GID", false, null, String.class);
    public static final PrefKey<String> switcherKey;
    public static final PrefKey<String> updateCountKey;
    public static final PrefKey<String> vaidKey;

    public String key;

    /**
     * Returned by TypedPrefs.get when the key is absent. For Integer, Long and Boolean keys a null
     * default would throw NullPointerException when get unboxes it.
     */
    public Type defaultValue;

    public Class<Type> valueType;

    // Keys created as sensitive are collected in sensitiveKeys.
    public PrefKey(String k, boolean sensitive, Type v, Class<Type> vc) {
        this.key = k;
        this.defaultValue = v;
        this.valueType = vc;
        if (sensitive) {
            sensitiveKeys.add(k);
        }
    }

    static {
        // These raw-type keys give Long keys 0L and Boolean keys Boolean.FALSE, so TypedPrefs.get
        // can unbox their defaults.
        new PrefKey("PREFS_V_SHARED", false, 0L, Long.class);
        imeiKey = new PrefKey<>("D_IMEI", true, null, String.class);
        iccIdKey = new PrefKey<>("D_ICC_ID", true, null, String.class);
        androidIdKey = new PrefKey<>("D_ANDROID_ID", false, null, String.class);
        guidKey = new PrefKey<>("D_G_UUID", false, null, String.class);
        updateCountKey = new PrefKey<>("N_ANDROID_UPDATE_COUNT", false, null, String.class);
        switcherKey = new PrefKey<>("SWITCHER", false, "", String.class);
        new PrefKey("LAST_TIME_GET_APPS", false, 0L, Long.class);
        new PrefKey("LAST_TIME_LAUNCH_STARTED", false, 0L, Long.class);
        new PrefKey("CLOUD_CONTROL", false, "", String.class);
        new PrefKey("EMERGENCY_CLOUD_CONTROL", false, "", String.class);
        new PrefKey("O_IMEI", false, null, String.class);
        new PrefKey("O_ICC_ID", false, null, String.class);
        new PrefKey("O_ANDROID_ID", false, null, String.class);
        new PrefKey("O_ADS", false, null, String.class);
        new PrefKey("IS_MIGRATED_BEFORE_3", false, Boolean.FALSE, Boolean.class);
        new PrefKey("DEVICE_ID_UDID", true, null, String.class);
        oaidKey = new PrefKey<>("DEVICE_ID_OAID", false, null, String.class);
        vaidKey = new PrefKey<>("DEVICE_ID_VAID", true, null, String.class);
        aaidKey = new PrefKey<>("DEVICE_ID_AAID", false, null, String.class);
    }
}
