/*
 * Creates a CloudStorageRepository from a Koin Scope and ParametersHolder. CloudStorageApi goes
 * through ScopeResolver, which is given the scope, the parameters and their names.
 * S3CloudStorageApi and CloudStoragePreferences are read from the scope directly. The three values
 * are cast and handed to the constructor.
 */
package com.nordadex.beautyplusvideo

import resolver.ScopeResolver
import com.nordadex.beautyplusvideo.data.datasource.api.storage.CloudStorageApi
import com.nordadex.beautyplusvideo.data.datasource.api.storage.S3CloudStorageApi
import com.nordadex.beautyplusvideo.data.datasource.preferences.CloudStoragePreferences
import com.nordadex.beautyplusvideo.data.repository.CloudStorageRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BvInitializerRepositoryOf52 : (Scope, ParametersHolder) -> CloudStorageRepository {
    override fun invoke(`$this$factory`: Scope, it: ParametersHolder): CloudStorageRepository {
        val cloudStorageApi = ScopeResolver.resolve(`$this$factory`, "\$this\$factory", it, "it", CloudStorageApi::class.java, null, null)
        // A null qualifier and null parameters fetch the unqualified definition of each type.
        val s3Api = `$this$factory`.get<Any?>(S3CloudStorageApi::class, null, null)
        val preferences = `$this$factory`.get<Any?>(CloudStoragePreferences::class, null, null)
        // The casts throw if any dependency is missing or of another type, so all three must be
        // registered before this is invoked.
        return CloudStorageRepository(cloudStorageApi as CloudStorageApi, s3Api as S3CloudStorageApi, preferences as CloudStoragePreferences)
    }
}
