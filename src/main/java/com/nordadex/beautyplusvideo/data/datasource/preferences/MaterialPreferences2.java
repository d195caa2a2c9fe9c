package com.nordadex.beautyplusvideo.data.datasource.preferences;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import kotlin.reflect.KProperty;

public final class MaterialPreferences2 {
    // Property metadata for the "preferences" data store delegate
    public static final KProperty<Object>[] delegates = {androidx.compose.compiler.plugins.kotlin.lower.d_2.a(MaterialPreferences2.class,
            "preferences", "getPreferences(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1)};
    public static final androidx.datastore.preferences.b_2 store = (androidx.datastore.preferences.b_2) androidx.datastore.preferences.a_2.a("material_preferences");

    /**
     * All thirteen keys are String typed, and their names must stay distinct, because keys with
     * the same name read and overwrite the same entry.
     */
    public static final Preferences.Key<String> duffleConfig = PreferencesKeys.stringPreferencesKey("duffle_config");
    public static final Preferences.Key<String> makeupUpdate = PreferencesKeys.stringPreferencesKey("makeup_update");
    public static final Preferences.Key<String> storyTemplate = PreferencesKeys.stringPreferencesKey("story_template");
    public static final Preferences.Key<String> templateBackground = PreferencesKeys.stringPreferencesKey("template_background");
    public static final Preferences.Key<String> templateTextTemplate = PreferencesKeys.stringPreferencesKey("template_text_template");
    public static final Preferences.Key<String> templateTextFont = PreferencesKeys.stringPreferencesKey("template_text_font");
    public static final Preferences.Key<String> templateTextAnimation = PreferencesKeys.stringPreferencesKey("template_text_animation");
    public static final Preferences.Key<String> stickerUpdate = PreferencesKeys.stringPreferencesKey("sticker_update");
    public static final Preferences.Key<String> materialAnimation = PreferencesKeys.stringPreferencesKey("material_animation");
    public static final Preferences.Key<String> frameUpdate = PreferencesKeys.stringPreferencesKey("frame_update");
    public static final Preferences.Key<String> filterUpdate = PreferencesKeys.stringPreferencesKey("filter_update");
    public static final Preferences.Key<String> musicUpdate = PreferencesKeys.stringPreferencesKey("music_update");
    /**
     * "duffle_pop_config" is separate from "duffle_config" above; the two never share a value.
     */
    public static final Preferences.Key<String> dufflePopConfig = PreferencesKeys.stringPreferencesKey("duffle_pop_config");

}
