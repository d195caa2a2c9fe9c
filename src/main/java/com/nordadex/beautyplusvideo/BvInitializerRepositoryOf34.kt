/*
 * Creates a MagicRepository from five dependencies resolved out of the Koin scope passed as
 * `$this$single`, without reading the ParametersHolder. Each lookup goes by class alone, with no
 * qualifier and no parameters, so the scope must be able to reach an unqualified definition for
 * every one of the five types.
 */
package com.nordadex.beautyplusvideo

import android.content.Context

import parameters.ParametersHolder

import com.nordadex.beautyplusvideo.data.datasource.preferences.PlaybackPreferencesStore
import com.nordadex.beautyplusvideo.data.datasource.preferences.ProfilePreferencesStore
import com.nordadex.beautyplusvideo.data.repository.ClassificationRepository
import com.nordadex.beautyplusvideo.data.repository.inpainting.ImageInpaintingRepository
import com.nordadex.beautyplusvideo.data.repository.magic.MagicRepository

import kotlin.jvm.internal.Lambda

import org.koin.core.scope.Scope

class BvInitializerRepositoryOf34 : Lambda<MagicRepository>(2),
    Function2<Scope, ParametersHolder, MagicRepository> {
    /**
     * Arguments resolve left to right, starting with Context; if any type has no reachable
     * definition, Koin throws and no repository is created.
     */
    override fun invoke(
        `$this$single`: Scope,
        it: ParametersHolder
    ): MagicRepository = MagicRepository(
        `$this$single`.get<Context>(Context::class, null, null) as Context,
        `$this$single`.get<PlaybackPreferencesStore>(PlaybackPreferencesStore::class, null,
                null) as PlaybackPreferencesStore,
        `$this$single`.get<ProfilePreferencesStore>(ProfilePreferencesStore::class, null,
                null) as ProfilePreferencesStore,
        `$this$single`.get<ClassificationRepository>(ClassificationRepository::class, null,
                null) as ClassificationRepository,
        `$this$single`.get<ImageInpaintingRepository>(ImageInpaintingRepository::class, null,
                null) as ImageInpaintingRepository
    )
}
