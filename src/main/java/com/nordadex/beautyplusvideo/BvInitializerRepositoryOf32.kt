/*
 * Builds a fresh EditingRepository through its no-argument constructor; neither the scope nor the
 * parameters it receives are read.
 */
package com.nordadex.beautyplusvideo

import parameters.ParametersHolder

import com.nordadex.beautyplusvideo.data.repository.EditingRepository

import kotlin.jvm.internal.Lambda

import org.koin.core.scope.Scope

class BvInitializerRepositoryOf32 : Lambda<EditingRepository>(2),
    Function2<Scope, ParametersHolder, EditingRepository> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): EditingRepository = EditingRepository()
}
