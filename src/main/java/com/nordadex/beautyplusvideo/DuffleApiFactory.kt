package com.nordadex.beautyplusvideo

import ch.a_2

import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleApi


import org.koin.core.scope.Scope

/**
 * No dependencies; every invoke returns a new DuffleApi instance.
 */
class DuffleApiFactory : Function2<Scope, a_2, DuffleApi> {

    override fun invoke(p1: Scope, p2: a_2): DuffleApi =
        DuffleApi()
}
