/*
 * Accumulates pending user property values by type and tracks which names should be deleted.
 */
package com.nordadex.konnect.analytics.core

class UserPropertyStore {
  val stringProperties = mutableMapOf<String, String>()
  val booleanProperties = mutableMapOf<String, Boolean>()
  val intProperties = mutableMapOf<String, Int>()
  val longProperties = mutableMapOf<String, Long>()
  val floatProperties = mutableMapOf<String, Float>()
  val doubleProperties = mutableMapOf<String, Double>()
  val deleteProperties = mutableListOf<String>()

  fun markDeleted(name: String) {
    // The non-short-circuit or removes the name from every typed map. If any map held it, the
    // pending value is just cancelled; otherwise the name is queued for deletion.
    val remove = (stringProperties.remove(name) != null) or
      (booleanProperties.remove(name) != null) or
      (intProperties.remove(name) != null) or
      (longProperties.remove(name) != null) or
      (floatProperties.remove(name) != null) or
      (doubleProperties.remove(name) != null)
    if (remove) {
      deleteProperties.remove(name)
    } else {
      deleteProperties.add(name)
    }
  }
}
