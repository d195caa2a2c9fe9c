/*
 * Builds a ClassificationRepository from an Android Context and an ImageClassificationApi taken
 * from a Koin Scope. The Context comes through ScopeResolver with the scope, the parameters and
 * their names, while the API comes from a direct scope lookup.
 */
package com.nordadex.beautyplusvideo

import android.content.Context
import resolver.ScopeResolver
import com.nordadex.beautyplusvideo.data.datasource.api.classification.ImageClassificationApi
import com.nordadex.beautyplusvideo.data.repository.ClassificationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BvInitializerRepositoryOf54 : (Scope, ParametersHolder) -> ClassificationRepository {
    override fun invoke(`$this$single`: Scope, it: ParametersHolder): ClassificationRepository {
        val context = ScopeResolver.resolve(`$this$single`, "\$this\$single", it, "it", Context::class.java, null, null)
        val classificationApi = `$this$single`.get<Any?>(ImageClassificationApi::class, null, null)
        // Both casts throw if the scope returns null or a wrong type, so a Context and the
        // classification API must be registered.
        return ClassificationRepository(context as Context, classificationApi as ImageClassificationApi)
    }
}
