/*
 * Assembles a VideoRemoveBgRepository from four dependencies. The Context comes from
 * ScopeResolver.resolve under the "$this$single" label. The remove-background API, the cloud
 * storage repository and the album repository are fetched from the Koin scope.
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

class BvInitializerInitialize1InvokeInlinedRepositoryOf134 : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Any {
        // Arguments are evaluated in order: Context, RemoveBgApi, CloudStorageRepository,
        // AlbumRepository. If any lookup throws, or the Context cast fails on null or a wrong
        // type, the later lookups never run and no repository is built. None of the scope.get
        // calls uses a qualifier or parameters.
        return VideoRemoveBgRepository(
            ScopeResolver.resolve(scope, "\$this\$single", parameterHolder, "it", Context::class.java, null, null) as Context,
            scope.get(RemoveBgApi::class, null, null),
            scope.get(CloudStorageRepository::class, null, null),
            scope.get(AlbumRepository::class, null, null)
        )
    }
}
