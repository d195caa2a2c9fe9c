package com.nordadex.beautyplusvideo

import android.content.Context

import ch.a_2

import com.nordadex.androidx.arch.core.data.datasource.media.MediaProvider


import org.koin.core.scope.Scope

/**
 * Builds a MediaProvider from the scope's Context; the parameters argument is never read.
 */
class MediaProviderFactory : Function2<Scope, a_2, MediaProvider> {

    override fun invoke(p1: Scope, parameters: a_2): MediaProvider =
        MediaProvider(p1.get<Context>())
}
