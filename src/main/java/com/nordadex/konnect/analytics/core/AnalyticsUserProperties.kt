/*
 * Immutable snapshot of user properties grouped by value type, plus the names of properties to
 * delete.
 */
package com.nordadex.konnect.analytics.core

data class AnalyticsUserProperties(
  val stringProperties: Map<String, String>,
  val booleanProperties: Map<String, Boolean>,
  val intProperties: Map<String, Int>,
  val longProperties: Map<String, Long>,
  val floatProperties: Map<String, Float>,
  val doubleProperties: Map<String, Double>,
  val deleteProperties: List<String>,
): AnalyticsSink
