/*
 * Gathers static definitions for billing values. A store object comes from a call given the name
 * "billing", and typed Preferences keys cover ids, subscription expiry, two flags and first use
 * time. Every field is set once while the class initializes. Other code then reads and writes
 * stored values through these shared keys. Java runs the field initializers and the static block
 * top to bottom, so overseaGid exists before the keys assigned in the block.
 */
package com.nordadex.beautyplusvideo.data.datasource.preferences;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import kotlin.reflect.KProperty;

public final class BillingPreferences2 {
    // Property metadata for the "preferences" data store delegate
    public static final KProperty<?>[] delegates = {androidx.compose.compiler.plugins.kotlin.lower.d_2.a(BillingPreferences2.class,
            "preferences", "getPreferences(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1)};
    /**
     * The string "billing" is the only argument that sets this store apart from the stores in the
     * sibling classes, which pass other names.
     */
    public static final androidx.datastore.preferences.b_2 store = (androidx.datastore.preferences.b_2) androidx.datastore.preferences.a_2.a("billing");

    public static final Preferences.Key<String> overseaGid = PreferencesKeys.stringKey("oversea_gid");
    /**
     * These finals have no initializer because the static block below assigns each of them exactly
     * once.
     */
    public static final Preferences.Key<String> adjustId;
    public static final Preferences.Key<String> firebaseId;
    public static final Preferences.Key<Long> subExpireTimeMs;
    public static final Preferences.Key<Boolean> forceSubscribed;
    public static final Preferences.Key<Boolean> shareToExportDialogShowed;
    public static final Preferences.Key<Long> firstUseTime;

    static {
        // Key is created but not kept
        PreferencesKeys.stringKey("appsflyer_id");
        adjustId = PreferencesKeys.stringKey("adjust_id");
        firebaseId = PreferencesKeys.stringKey("firebase_id");
        // The string in each key is its stored identifier. Renaming one would leave values saved
        // under the old name unread.
        subExpireTimeMs = PreferencesKeys.longKey("sub_expireTimeMs");
        forceSubscribed = PreferencesKeys.booleanKey("force_subscribed");
        shareToExportDialogShowed = PreferencesKeys.booleanKey("share_to_export_dialog_showed");
        firstUseTime = PreferencesKeys.longKey("first_use_time");
    }

}
