/*
 * Builds BillingExpireTimePreferences around the Context resolved from the given Koin scope. The
 * second argument, of type a_2, is never read.
 */
package com.nordadex.beautyplusvideo

import android.content.Context

import ch.a_2

import com.nordadex.beautyplusvideo.data.datasource.preferences.BillingExpireTimePreferences


import org.koin.core.scope.Scope

class BillingExpireTimePreferencesFactory : Function2<Scope, a_2, BillingExpireTimePreferences> {

    override fun invoke(_sc: Scope, parameters: a_2): BillingExpireTimePreferences =
        BillingExpireTimePreferences(context = _sc.get<Context>())
}
