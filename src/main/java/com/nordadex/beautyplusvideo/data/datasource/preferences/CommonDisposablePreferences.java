/*
 * Holds only a store object obtained with the name "common_disposable" and the matching Kotlin
 * property metadata. It declares no keys of its own.
 */
package com.nordadex.beautyplusvideo.data.datasource.preferences;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class CommonDisposablePreferences {
    // Property metadata for the "preferences" data store delegate
    public static final KProperty<?>[] delegates = {Reflection.property1(new PropertyReference1Impl(CommonDisposablePreferences.class,
            "preferences", "getPreferences(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1))};
    public static final androidx.datastore.preferences.b_2 store = (androidx.datastore.preferences.b_2) androidx.datastore.preferences.a_2.a("common_disposable");

}
