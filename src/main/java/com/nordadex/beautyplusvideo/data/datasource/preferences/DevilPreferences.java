/*
 * Collects the settings stored under the name "devil": a selected language string, three boolean
 * region-forcing flags and a boolean that records whether the devil location was used. The keys
 * and the store are static and are created when the class loads.
 */
package com.nordadex.beautyplusvideo.data.datasource.preferences;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class DevilPreferences {
    // Property metadata for the "preferences" data store delegate
    public static final KProperty<?>[] delegates = {Reflection.property1(new PropertyReference1Impl(DevilPreferences.class,
            "preferences", "getPreferences(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1))};
    public static final androidx.datastore.preferences.b_2 store = (androidx.datastore.preferences.b_2) androidx.datastore.preferences.a_2.a("devil");

    public static final Preferences.Key<String> selectLanguage = PreferencesKeys.stringKey("select_language");
    /**
     * India, Russia and Japan each have their own boolean key rather than sharing one region
     * value. Several can be true at once, and nothing here sets an order among them.
     */
    public static final Preferences.Key<Boolean> forceIndia = PreferencesKeys.booleanKey("force_india");

    public static final Preferences.Key<Boolean> forceRussia = PreferencesKeys.booleanKey("force_russia");
    public static final Preferences.Key<Boolean> forceJp = PreferencesKeys.booleanKey("force_jp");

    /**
     * A plain boolean, so "never stored" and "stored as false" can only be told apart by checking
     * whether the key is present.
     */
    public static final Preferences.Key<Boolean> usedDevilLocation = PreferencesKeys.booleanKey("used_devil_location");

}
