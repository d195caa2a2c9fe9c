package com.nordadex.beautyplusvideo

import android.content.Context

import ch.a_2

import com.nordadex.beautyplusvideo.data.datasource.preferences.GoogleReviewPreferences


import org.koin.core.scope.Scope

/**
 * Resolves Context from the scope; Koin's get throws if no Context is registered.
 */
class GoogleReviewPreferencesFactory : Function2<Scope, a_2, GoogleReviewPreferences> {

    override fun invoke(_sc: Scope, parameters: a_2): GoogleReviewPreferences =
        GoogleReviewPreferences(context = _sc.get<Context>())
}
