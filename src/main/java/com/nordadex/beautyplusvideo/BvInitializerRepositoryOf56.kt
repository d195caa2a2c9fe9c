/*
 * Creates a ClassificationRepository from a Koin Scope and ParametersHolder. The Android Context
 * is obtained through ScopeResolver with the scope, the parameters and their names.
 * ImageClassificationApi comes from a plain scope get.
 */
package com.nordadex.beautyplusvideo

import android.content.Context
import resolver.ScopeResolver
import com.nordadex.beautyplusvideo.data.datasource.api.classification.ImageClassificationApi
import com.nordadex.beautyplusvideo.data.repository.ClassificationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BvInitializerRepositoryOf56 : (Scope, ParametersHolder) -> ClassificationRepository {
    override fun invoke(`$this$factory`: Scope, it: ParametersHolder): ClassificationRepository {
        val context = ScopeResolver.resolve(`$this$factory`, "\$this\$factory", it, "it", Context::class.java, null, null)
        // Null qualifier and null parameters request the unqualified ImageClassificationApi
        // definition.
        val classificationApi = `$this$factory`.get<Any?>(ImageClassificationApi::class, null, null)
        // The casts throw if either lookup returns null or an unrelated type.
        return ClassificationRepository(context as Context, classificationApi as ImageClassificationApi)
    }
}
