/*
 * Empty interface that declares no methods for implementers.
 */
package com.nordadex.konnect.analytics.core;

public interface AnalyticsSink {

}
