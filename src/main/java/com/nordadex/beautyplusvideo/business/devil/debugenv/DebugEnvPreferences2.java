package com.nordadex.beautyplusvideo.business.devil.debugenv;

import androidx.compose.compiler.plugins.kotlin.lower.d_2;

import kotlin.reflect.KProperty;

// 持有名为 "debug_env" 的偏好设置 DataStore 委托
public final class DebugEnvPreferences2 {

    // 委托属性 preferences 的 KProperty
    public static final KProperty<Object>[] propertyDelegates = new KProperty[]{
            d_2.a(DebugEnvPreferences2.class, "preferences",
                    "getPreferences(Landroid/content/Context;)Landroidx/datastore/core/DataStore;",
                    1)
    };

    // 文件名为 debug_env 的偏好设置 DataStore 委托
    public static final androidx.datastore.preferences.b_2 preferencesStore =
            (androidx.datastore.preferences.b_2) androidx.datastore.preferences.a_2.a("debug_env");
}
