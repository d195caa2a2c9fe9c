/*
 * Creates BillingPreferences from the Context the Koin scope resolves. The a_2 argument is
 * ignored, so callers need to pass nothing in it.
 */
package com.nordadex.beautyplusvideo

import android.content.Context

import ch.a_2

import com.nordadex.beautyplusvideo.data.datasource.preferences.BillingPreferences


import org.koin.core.scope.Scope

class BillingPreferencesFactory : Function2<Scope, a_2, BillingPreferences> {

    override fun invoke(_sc: Scope, parameters: a_2): BillingPreferences =
        BillingPreferences(context = _sc.get<Context>())
}
