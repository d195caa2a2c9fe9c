package com.google.android.gms.measurement.internal

/**
 * The multitask table's Room type converters (MultiTaskDaoImpl.converters).
 * The DAO converts its JSON columns inline, so nothing calls a member of it.
 */
class MultiTaskConverters
