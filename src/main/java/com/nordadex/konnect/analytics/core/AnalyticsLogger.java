/*
 * Contract for recording analytics events and for putting or removing typed values by string key;
 * every method returns Object, so callers get no typed result back.
 */
package com.nordadex.konnect.analytics.core;

/**
 * the common interface to anytics event
 */
public interface AnalyticsLogger {
    Object logEvent(AnalyticsEvent event);

    Object putString(String key, String value);
    Object putInt(String key, int value);
    Object putLong(String key, long value);
    Object putDouble(String key, double value);
    Object putFloat(String key, float value);
    Object putBoolean(String key, boolean value);

    Object remove(String key);
}
