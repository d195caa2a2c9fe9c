/*
 * Returns a newly constructed ImageClassificationApi on each invocation. It takes no dependencies,
 * so both the scope and the parameters are unused.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.beautyplusvideo.data.datasource.api.classification.ImageClassificationApi


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ImageClassificationApiFactory : Function2<Scope, ParametersHolder, ImageClassificationApi> {

    override fun invoke(p1: Scope, p2: ParametersHolder): ImageClassificationApi =
        ImageClassificationApi()
}
