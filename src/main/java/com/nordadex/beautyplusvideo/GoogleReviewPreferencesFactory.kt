/*
 * Builds GoogleReviewPreferences on the Context resolved from the Koin scope. A missing Context
 * definition makes resolution fail, and the parameters are never consulted.
 */
package com.nordadex.beautyplusvideo

import android.content.Context

import com.nordadex.beautyplusvideo.data.datasource.preferences.GoogleReviewPreferences


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GoogleReviewPreferencesFactory : Function2<Scope, ParametersHolder, GoogleReviewPreferences> {

    override fun invoke(_sc: Scope, parameters: ParametersHolder): GoogleReviewPreferences =
        GoogleReviewPreferences(context = _sc.get<Context>())
}
