/*
 * Immutable snapshot of one named analytics event, with its parameters split into one map per
 * value type.
 */
package com.nordadex.konnect.analytics.core

data class AnalyticsEvent(
  val name: String,
  val stringParams: Map<String, String>,
  val booleanParams: Map<String, Boolean>,
  val intParams: Map<String, Int>,
  val longParams: Map<String, Long>,
  val floatParams: Map<String, Float>,
  val doubleParams: Map<String, Double>
): AnalyticsSink
