package com.nordadex.beautyplusvideo.business.devil.debugenv;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import kotlin.reflect.KProperty;

// 持有名为 "debug_env" 的偏好设置 DataStore 委托
public final class DebugEnvPreferences2 {

    // 委托属性 preferences 的 KProperty
    public static final KProperty<Object>[] propertyDelegates = new KProperty[]{
            Reflection.property1(new PropertyReference1Impl(DebugEnvPreferences2.class, "preferences",
                    "getPreferences(Landroid/content/Context;)Landroidx/datastore/core/DataStore;",
                    1))
    };

    // 文件名为 debug_env 的偏好设置 DataStore 委托
    public static final androidx.datastore.preferences.b_2 preferencesStore =
            (androidx.datastore.preferences.b_2) androidx.datastore.preferences.a_2.a("debug_env");
}
