/*
 * Definition function producing a new ImageEnhanceApi per call. It needs no injected dependencies
 * and ignores its parameters.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.beautyplusvideo.data.datasource.api.enhance.ImageEnhanceApi


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ImageEnhanceApiFactory : Function2<Scope, ParametersHolder, ImageEnhanceApi> {

    override fun invoke(p1: Scope, p2: ParametersHolder): ImageEnhanceApi =
        ImageEnhanceApi()
}
