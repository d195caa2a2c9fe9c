/*
 * Declares thirteen string keys in the store named "material_preferences". Each key holds a text
 * value for one kind of material or configuration: duffle settings, makeup, story and text
 * templates, backgrounds, fonts, animations, stickers, frames, filters and music. Every value is a
 * plain string, so any structure inside it has to be encoded and parsed by the callers.
 */
package com.nordadex.beautyplusvideo.data.datasource.preferences;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class MaterialPreferences2 {
    // Property metadata for the "preferences" data store delegate
    public static final KProperty<?>[] delegates = {Reflection.property1(new PropertyReference1Impl(MaterialPreferences2.class,
            "preferences", "getPreferences(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1))};
    public static final androidx.datastore.preferences.b_2 store = (androidx.datastore.preferences.b_2) androidx.datastore.preferences.a_2.a("material_preferences");

    /**
     * duffleConfig and dufflePopConfig use different names, so they store separate values.
     */
    public static final Preferences.Key<String> duffleConfig = PreferencesKeys.stringKey("duffle_config");
    public static final Preferences.Key<String> makeupUpdate = PreferencesKeys.stringKey("makeup_update");
    public static final Preferences.Key<String> storyTemplate = PreferencesKeys.stringKey("story_template");
    public static final Preferences.Key<String> templateBackground = PreferencesKeys.stringKey("template_background");
    /**
     * The three template_text keys are independent, so each can be updated without touching the
     * others.
     */
    public static final Preferences.Key<String> templateTextTemplate = PreferencesKeys.stringKey("template_text_template");
    public static final Preferences.Key<String> templateTextFont = PreferencesKeys.stringKey("template_text_font");
    public static final Preferences.Key<String> templateTextAnimation = PreferencesKeys.stringKey("template_text_animation");
    /**
     * The update keys share the "_update" suffix only by naming convention. Each one is a separate
     * stored string.
     */
    public static final Preferences.Key<String> stickerUpdate = PreferencesKeys.stringKey("sticker_update");
    public static final Preferences.Key<String> materialAnimation = PreferencesKeys.stringKey("material_animation");
    public static final Preferences.Key<String> frameUpdate = PreferencesKeys.stringKey("frame_update");
    public static final Preferences.Key<String> filterUpdate = PreferencesKeys.stringKey("filter_update");
    public static final Preferences.Key<String> musicUpdate = PreferencesKeys.stringKey("music_update");
    /**
     * Declared last, but it does not depend on any earlier key, because every key is built from
     * its own literal name.
     */
    public static final Preferences.Key<String> dufflePopConfig = PreferencesKeys.stringKey("duffle_pop_config");

}
