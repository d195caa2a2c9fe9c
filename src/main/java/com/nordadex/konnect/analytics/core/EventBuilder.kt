/*
 * Collects an event's name and typed parameters in mutable maps, with one map per value type.
 */
package com.nordadex.konnect.analytics.core

class EventBuilder(val name: String) {
  val stringParams = mutableMapOf<String, String>()
  val booleanParams = mutableMapOf<String, Boolean>()
  val intParams = mutableMapOf<String, Int>()
  val longParams = mutableMapOf<String, Long>()
  val floatParams = mutableMapOf<String, Float>()
  val doubleParams = mutableMapOf<String, Double>()

  /**
   * Each put replaces any earlier value under the same name, but only within that type's map.
   */
  fun putInt(name: String, value: Int) {
    intParams[name] = value
  }

  fun putLong(name: String, value: Long) {
    longParams[name] = value
  }

  fun putString(name: String, value: String) {
    stringParams[name] = value
  }
}
