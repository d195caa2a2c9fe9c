/*
 * Builds a CutoutImageStateHolder from one caller-supplied CutoutRepository and four repositories
 * resolved from the Koin scope.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.beautyplusvideo.business.cutout.image.CutoutImageStateHolder
import com.nordadex.beautyplusvideo.data.repository.AlbumRepository
import com.nordadex.beautyplusvideo.data.repository.CutoutRepository
import com.nordadex.beautyplusvideo.data.repository.EditingRepository
import com.nordadex.beautyplusvideo.data.repository.ImageRemoveBgRepository
import com.nordadex.beautyplusvideo.data.repository.billing.BillingRepository
import org.koin.core.scope.Scope
import parameter.ParametersHolder

/**
 * Serves as a factory function value taking a scope and parameters, and each invoke creates a new
 * holder.
 */
object BvInitializerInitialize1119 : (Scope, ParametersHolder) -> CutoutImageStateHolder {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CutoutImageStateHolder {
        // Index 0 of the parameters must hold the CutoutRepository. The other four repositories
        // come from the scope with no qualifier and no parameters.
        val cutoutRepository = parameters.elementAt(0, CutoutRepository::class) as CutoutRepository
        return CutoutImageStateHolder(
            cutoutRepository,
            scope.get(EditingRepository::class, null, null) as EditingRepository,
            scope.get(AlbumRepository::class, null, null) as AlbumRepository,
            scope.get(ImageRemoveBgRepository::class, null, null) as ImageRemoveBgRepository,
            scope.get(BillingRepository::class, null, null) as BillingRepository
        )
    }
}
