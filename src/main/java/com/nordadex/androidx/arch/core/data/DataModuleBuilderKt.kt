package com.nordadex.androidx.arch.core.data

import com.google.android.gms.measurement.internal.s2_2

/**
 * Stores a new DataModule keyed by its class; calling again replaces it.
 */
fun s2_2.data(builder: DataHolder.() -> Unit = {}) {
    DataHolder().apply(builder)

    (a as MutableMap<Any, Any>).put(DataModule::class.java, DataModule())
}
