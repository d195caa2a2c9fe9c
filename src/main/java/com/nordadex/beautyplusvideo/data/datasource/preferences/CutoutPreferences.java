/*
 * Holds a store object created with the name "cutout" and one-entry Kotlin property metadata for
 * its "preferences" getter. It declares no keys.
 */
package com.nordadex.beautyplusvideo.data.datasource.preferences;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class CutoutPreferences {
    // Property metadata for the "preferences" data store delegate
    public static final KProperty<?>[] delegates = {Reflection.property1(new PropertyReference1Impl(CutoutPreferences.class,
            "preferences", "getPreferences(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1))};
    public static final androidx.datastore.preferences.b_2 store = (androidx.datastore.preferences.b_2) androidx.datastore.preferences.a_2.a("cutout");

}
