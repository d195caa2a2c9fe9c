/*
 * Builds a CloudStorageRepository from a Koin Scope and ParametersHolder. CloudStorageApi is
 * obtained through ScopeResolver with the scope, the parameters and their names. S3CloudStorageApi
 * and CloudStoragePreferences come from direct scope lookups. All three results are cast to the
 * constructor's parameter types.
 */
package com.nordadex.beautyplusvideo

import resolver.ScopeResolver
import com.nordadex.beautyplusvideo.data.datasource.api.storage.CloudStorageApi
import com.nordadex.beautyplusvideo.data.datasource.api.storage.S3CloudStorageApi
import com.nordadex.beautyplusvideo.data.datasource.preferences.CloudStoragePreferences
import com.nordadex.beautyplusvideo.data.repository.CloudStorageRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BvInitializerRepositoryOf50 : (Scope, ParametersHolder) -> CloudStorageRepository {
    override fun invoke(`$this$single`: Scope, it: ParametersHolder): CloudStorageRepository {
        val cloudStorageApi = ScopeResolver.resolve(`$this$single`, "\$this\$single", it, "it", CloudStorageApi::class.java, null, null)
        // Null qualifier and parameters select the default definition registered for each class.
        val s3Api = `$this$single`.get<Any?>(S3CloudStorageApi::class, null, null)
        val preferences = `$this$single`.get<Any?>(CloudStoragePreferences::class, null, null)
        // Argument order matters: the general API, then the S3 API, then preferences, and each as
        // cast throws on null or a mismatched type.
        return CloudStorageRepository(cloudStorageApi as CloudStorageApi, s3Api as S3CloudStorageApi, preferences as CloudStoragePreferences)
    }
}
