/*
 * Creates a WorkRepository from an AlbumRepository and a MaterialCenterRepository looked up by
 * class in the scope p1.
 */
package com.nordadex.beautyplusvideo

import parameters.ParametersHolder

import com.nordadex.beautyplusvideo.data.repository.AlbumRepository
import com.nordadex.beautyplusvideo.data.repository.WorkRepository
import com.nordadex.beautyplusvideo.data.repository.template.MaterialCenterRepository

import kotlin.jvm.internal.Lambda

import org.koin.core.scope.Scope

class BvInitializerRepositoryOf4 : Lambda<WorkRepository>(2),
    Function2<Scope, ParametersHolder, WorkRepository> {
    /**
     * The ParametersHolder p2 is never read; if either lookup finds no definition, Koin throws and
     * no WorkRepository is built.
     */
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): WorkRepository = WorkRepository(
        p1.get<AlbumRepository>(AlbumRepository::class, null, null) as AlbumRepository,
        p1.get<MaterialCenterRepository>(MaterialCenterRepository::class, null,
                null) as MaterialCenterRepository
    )
}
