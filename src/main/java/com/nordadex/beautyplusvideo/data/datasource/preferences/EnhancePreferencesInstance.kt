/*
 * Holds two process-wide lazy holders, each built once from App.context on first value access and
 * reused afterward.
 */
package com.nordadex.beautyplusvideo.data.datasource.preferences

import com.nordadex.androidx.arch.core.App

object EnhancePreferencesInstance {

    val dataSourceLazy = lazy {
        TrialChanceDataSource(context = App.context)
    }

    val devilPreferencesLazy = lazy {
        SettingsPreferencesStore(App.context)
    }
}
