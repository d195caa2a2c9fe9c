/*
 * Defines the app settings kept in the store named "settings": agreement and permission dialog
 * flags shown at bootstrap, an EU flag, a color mode string and an onboarding flag. All keys are
 * static finals built when the class loads.
 */
package com.nordadex.beautyplusvideo.data.datasource.preferences;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class SettingsPreferences2 {
    // Property metadata for the "preferences" data store delegate
    public static final KProperty<?>[] delegates = {Reflection.property1(new PropertyReference1Impl(SettingsPreferences2.class,
            "preferences", "getPreferences(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1))};
    public static final androidx.datastore.preferences.b_2 store = (androidx.datastore.preferences.b_2) androidx.datastore.preferences.a_2.a("settings");

    /**
     * The two bootstrap flags are separate keys, so each dialog's state can change on its own.
     */
    public static final Preferences.Key<Boolean> showAgreementDialogOnBootstrap = PreferencesKeys.booleanKey("show_agreement_dialog_on_bootstrap");
    public static final Preferences.Key<Boolean> showPermissionRationalesDialogOnBootstrap = PreferencesKeys.booleanKey("show_permission_rationales_dialog_on_bootstrap");
    public static final Preferences.Key<Boolean> inEu = PreferencesKeys.booleanKey("in_eu");
    /**
     * Color mode is stored as free text, so values outside the set the callers expect are not
     * rejected here.
     */
    public static final Preferences.Key<String> colorMode = PreferencesKeys.stringKey("color_mode");
    /**
     * This is the only key here whose stored name is camelCase. Renaming it to snake_case would
     * stop reading values saved under the current name.
     */
    public static final Preferences.Key<Boolean> shouldShowOnboarding = PreferencesKeys.booleanKey("shouldShowOnboarding");

}
