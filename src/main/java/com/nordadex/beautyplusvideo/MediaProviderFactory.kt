/*
 * Hands the Context resolved from the Koin scope to a new MediaProvider on every call. The Context
 * is passed positionally, and the parameters are unused.
 */
package com.nordadex.beautyplusvideo

import android.content.Context

import com.nordadex.androidx.arch.core.data.datasource.media.MediaProvider


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MediaProviderFactory : Function2<Scope, ParametersHolder, MediaProvider> {

    override fun invoke(p1: Scope, parameters: ParametersHolder): MediaProvider =
        MediaProvider(p1.get<Context>())
}
