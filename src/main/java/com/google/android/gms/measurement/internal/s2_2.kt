package com.google.android.gms.measurement.internal

/**
 * App module holder (R8 put it in this package): AppInitializer's registry of modules keyed by
 * their class, kept in registration order.
 */
class s2_2 {
    val a: MutableMap<Class<*>, Any> = LinkedHashMap()
}
