package com.nordadex.beautyplusvideo

import ch.a_2

import com.nordadex.beautyplusvideo.data.datasource.api.classification.ImageClassificationApi


import org.koin.core.scope.Scope

/**
 * Has no dependencies to resolve; scope and parameters are left unused.
 */
class ImageClassificationApiFactory : Function2<Scope, a_2, ImageClassificationApi> {

    override fun invoke(p1: Scope, p2: a_2): ImageClassificationApi =
        ImageClassificationApi()
}
