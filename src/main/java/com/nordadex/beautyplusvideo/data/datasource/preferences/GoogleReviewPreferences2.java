/*
 * Defines the review-prompt state stored under "google_review": a reset time, a share counter and
 * the last time the prompt was shown. The static block runs after the field initializers above it.
 * It assigns lastShowGoogleReviewTime and also builds a boolean key that it does not keep.
 */
package com.nordadex.beautyplusvideo.data.datasource.preferences;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class GoogleReviewPreferences2 {
    // Property metadata for the "preferences" data store delegate
    public static final KProperty<?>[] delegates = {Reflection.property1(new PropertyReference1Impl(GoogleReviewPreferences2.class,
            "preferences", "getPreferences(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1))};
    public static final androidx.datastore.preferences.b_2 store = (androidx.datastore.preferences.b_2) androidx.datastore.preferences.a_2.a("google_review");

    /**
     * The time keys are Long, and the code here does not fix a unit. Readers and writers must
     * agree on one.
     */
    public static final Preferences.Key<Long> showGoogleReviewResetTime = PreferencesKeys.longKey("show_google_review_reset_time");
    /**
     * An Int counter. Incrementing it is up to callers, because no helper is defined here.
     */
    public static final Preferences.Key<Integer> showShareTimes = PreferencesKeys.intKey("show_share_times");
    /**
     * Left without an initializer because the static block assigns it once.
     */
    public static final Preferences.Key<Long> lastShowGoogleReviewTime;

    static {
        // Key is created but not kept
        PreferencesKeys.booleanKey("need_show_google_review");
        lastShowGoogleReviewTime = PreferencesKeys.longKey("last_show_google_review_time");
    }

}
