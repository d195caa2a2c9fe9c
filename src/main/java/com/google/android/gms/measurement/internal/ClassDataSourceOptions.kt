package com.google.android.gms.measurement.internal

/**
 * Options of a data source definition (R8 put it in this package); the injection module hands it
 * to the caller's options block. It declares no option yet.
 */
class ClassDataSourceOptions
