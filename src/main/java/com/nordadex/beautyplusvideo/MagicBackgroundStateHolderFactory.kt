/*
 * Assembles a MagicBackgroundStateHolder from two sources. The cutout repository comes from the
 * caller's definition parameters, while the remove-background, magic and album repositories are
 * resolved from the Koin scope.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.beautyplusvideo.business.magic.background.MagicBackgroundStateHolder
import com.nordadex.beautyplusvideo.data.repository.AlbumRepository
import com.nordadex.beautyplusvideo.data.repository.CutoutRepository
import com.nordadex.beautyplusvideo.data.repository.ImageRemoveBgRepository
import com.nordadex.beautyplusvideo.data.repository.magic.MagicRepository


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MagicBackgroundStateHolderFactory : Function2<Scope, ParametersHolder, MagicBackgroundStateHolder> {

    /**
     * Callers must supply a CutoutRepository as parameter zero, for example through
     * parametersOf(repo). Koin fails the resolution if that parameter is missing or has another
     * type.
     */
    override fun invoke(p1: Scope, params: ParametersHolder): MagicBackgroundStateHolder =
        MagicBackgroundStateHolder(
            // first parameter passed to the definition
            cutoutImageRepository = params.elementAt(0, CutoutRepository::class),
            imageRemoveBgRepository = p1.get<ImageRemoveBgRepository>(),
            magicRepository = p1.get<MagicRepository>(),
            albumRepository = p1.get<AlbumRepository>()
        )
}
