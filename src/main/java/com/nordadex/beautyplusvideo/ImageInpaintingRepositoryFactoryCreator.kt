/*
 * Assembles an ImageInpaintingRepository from an Android Context, a cloud storage repository and
 * the inpainting API, all resolved from the Koin scope it receives.
 */
package com.nordadex.beautyplusvideo

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import com.nordadex.beautyplusvideo.data.datasource.api.inpainting.ImageInpaintingApi
import com.nordadex.beautyplusvideo.data.repository.CloudStorageRepository
import com.nordadex.beautyplusvideo.data.repository.inpainting.ImageInpaintingRepository
import org.koin.core.scope.Scope

class ImageInpaintingRepositoryFactoryCreator :
    Function2<Scope, ParametersHolder, ImageInpaintingRepository> {
    /**
     * Dependencies resolve in argument order, Context first, then CloudStorageRepository, then
     * ImageInpaintingApi; the first one Koin cannot find stops creation with an exception.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ImageInpaintingRepository {
        return ImageInpaintingRepository(
            scope.get<Context>(),
            scope.get<CloudStorageRepository>(),
            scope.get<ImageInpaintingApi>()
        )
    }
}
