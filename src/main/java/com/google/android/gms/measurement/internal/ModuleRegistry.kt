package com.google.android.gms.measurement.internal

/**
 * AppInitializer's registry of the app's modules keyed by their class, kept in registration order.
 */
class ModuleRegistry {
    val modules: MutableMap<Class<*>, Any> = LinkedHashMap()
}
