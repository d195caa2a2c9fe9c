/*
 * Returns a fresh VideoEnhanceApi, built through its no-argument constructor, each time invoke
 * runs.
 */
package com.nordadex.beautyplusvideo

import parameters.ScopeParameters
import com.nordadex.beautyplusvideo.data.datasource.api.enhance.VideoEnhanceApi
import org.koin.core.scope.Scope

class BvInitializerInitialize1InvokeDataSourceOf9 : Function2<Scope, ScopeParameters, VideoEnhanceApi> {
  public override fun invoke(`$this$factory`: Scope, it: ScopeParameters): VideoEnhanceApi =
      VideoEnhanceApi()
}
