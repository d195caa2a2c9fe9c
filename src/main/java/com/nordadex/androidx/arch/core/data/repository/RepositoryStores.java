/*
 * Static holders for repository storage: a Kotlin property reference for the repositoryDataStore
 * delegate, and a preferences object keyed by a fixed store name.
 */
package com.nordadex.androidx.arch.core.data.repository;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class RepositoryStores {
    private static final String PRE_NAME_REPOSITORY_DATA_STORE = "repository_data_store";

    // property reference backing the repositoryDataStore delegate
    public final static KProperty<?>[] delegates = {
        Reflection.property1(new PropertyReference1Impl(RepositoryStores.class,
            "repositoryDataStore",
            "getRepositoryDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;",
            1
        ))
    };

    /**
     * Built once at class load from the store name; the cast to b_2 throws ClassCastException if
     * a_2.a returns another type.
     */
    public final static androidx.datastore.preferences.b_2 repositoryPreferences =
            (androidx.datastore.preferences.b_2) androidx.datastore.preferences.a_2.a(PRE_NAME_REPOSITORY_DATA_STORE);
}
