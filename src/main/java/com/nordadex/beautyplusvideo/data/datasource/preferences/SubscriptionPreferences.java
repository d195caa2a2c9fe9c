/*
 * Keeps timing keys for subscriptions. The store object comes from a call with the name
 * "billing_expire_time", and four Long keys cover yearly discount expiry, lifetime expiry and two
 * detainment times.
 */
package com.nordadex.beautyplusvideo.data.datasource.preferences;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import kotlin.reflect.KProperty;

public final class SubscriptionPreferences {
    // Property metadata for the "preferences" data store delegate
    public static final KProperty<?>[] delegates = {androidx.compose.compiler.plugins.kotlin.lower.d_2.a(SubscriptionPreferences.class,
            "preferences", "getPreferences(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1)};
    /**
     * Unlike the sibling classes, this field is named after its store string rather than "store".
     * References to it must use this name.
     */
    public static final androidx.datastore.preferences.b_2 billing_expire_time = (androidx.datastore.preferences.b_2) androidx.datastore.preferences.a_2.a("billing_expire_time");

    /**
     * Both expiry keys end in "expireTimeMs" but are stored as separate Long values.
     */
    public static final Preferences.Key<Long> yearlyDiscountExpireTimeMs = PreferencesKeys.longKey("yearly_discount_expireTimeMs");
    public static final Preferences.Key<Long> lifetimeExpireTimeMs = PreferencesKeys.longKey("lifetime_expireTimeMs");
    /**
     * The two detainment keys are separate, so the next-time value and the new-user show time are
     * tracked independently.
     */
    public static final Preferences.Key<Long> subscriptionDetainmentNextTime = PreferencesKeys.longKey("subscription_detainment_next_time");
    public static final Preferences.Key<Long> newUserShowDetainmentTime = PreferencesKeys.longKey("new_user_show_detainment_time");
}
