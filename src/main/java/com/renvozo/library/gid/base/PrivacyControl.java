package com.renvozo.library.gid.base;

/** What the GID SDK may read or do; GidManager keeps one switch per value, by ordinal. */
public enum PrivacyControl {
    C_GID, C_GID_STATUS, C_ANDROID_ID, C_IMEI;

    /** Everything is allowed until the app says otherwise. */
    public static void setDefaultPrivacyControls(boolean[] controls) {
        java.util.Arrays.fill(controls, true);
    }
}
