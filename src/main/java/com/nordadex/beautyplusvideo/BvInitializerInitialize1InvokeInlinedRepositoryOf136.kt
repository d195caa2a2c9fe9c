/*
 * Builds a VideoRemoveBgRepository from the same four dependencies as
 * BvInitializerInitialize1InvokeInlinedRepositoryOf134. The Context is resolved under the
 * "$this$factory" label instead of "$this$single"; this is the only difference.
 */
package com.nordadex.beautyplusvideo

import android.content.Context
import scopes.ScopeResolver
import parameters.ParametersHolder
import com.nordadex.beautyplusvideo.data.datasource.api.rmbg.RemoveBgApi
import com.nordadex.beautyplusvideo.data.repository.AlbumRepository
import com.nordadex.beautyplusvideo.data.repository.CloudStorageRepository
import com.nordadex.beautyplusvideo.data.repository.VideoRemoveBgRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class BvInitializerInitialize1InvokeInlinedRepositoryOf136 : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Any {
        // Dependencies are obtained left to right. A cast failure on the resolved Context, or a
        // missing definition for RemoveBgApi, CloudStorageRepository or AlbumRepository, throws
        // before the constructor is called. Each scope.get passes no qualifier and no parameters.
        return VideoRemoveBgRepository(
            ScopeResolver.resolve(scope, "\$this\$factory", parameterHolder, "it", Context::class.java, null, null) as Context,
            scope.get(RemoveBgApi::class, null, null),
            scope.get(CloudStorageRepository::class, null, null),
            scope.get(AlbumRepository::class, null, null)
        )
    }
}
