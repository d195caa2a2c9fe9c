/*
 * Registers a new DataModule in the registry's map, keyed by its class, replacing any earlier
 * entry.
 */
package com.nordadex.androidx.arch.core.data

import com.google.android.gms.measurement.internal.ModuleRegistry

fun ModuleRegistry.data(builder: DataHolder.() -> Unit = {}) {
    DataHolder().apply(builder)

    (modules as MutableMap<Any, Any>).put(DataModule::class.java, DataModule())
}
