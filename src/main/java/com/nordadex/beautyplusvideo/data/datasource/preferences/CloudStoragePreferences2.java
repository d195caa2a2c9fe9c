/*
 * Defines the storage for cached cloud files. It holds a store object obtained with the name
 * "cloud_storage_preferences" and one string-set key. It also keeps Kotlin property metadata for a
 * "preferences" getter that takes a Context and returns a DataStore.
 */
package com.nordadex.beautyplusvideo.data.datasource.preferences;

import java.util.Set;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class CloudStoragePreferences2 {
    // Property metadata for the "preferences" data store delegate
    public static final KProperty<?>[] delegates = {Reflection.property1(new PropertyReference1Impl(CloudStoragePreferences2.class,
            "preferences", "getPreferences(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1))};
    public static final androidx.datastore.preferences.b_2 store = (androidx.datastore.preferences.b_2) androidx.datastore.preferences.a_2.a("cloud_storage_preferences");

    /**
     * A string-set key, so the stored value is a Set<String>. Adding the same entry twice keeps
     * only one copy.
     */
    public static final Preferences.Key<Set<String>> cachedFilesKey = PreferencesKeys.stringSetKey("key_cached_files");

}
