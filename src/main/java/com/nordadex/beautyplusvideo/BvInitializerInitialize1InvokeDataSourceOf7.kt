/*
 * Creates a new S3CloudStorageApi through its no-argument constructor each time invoke runs, so it
 * needs no other definition in the Koin scope.
 */
package com.nordadex.beautyplusvideo

import parameters.ScopeParameters
import com.nordadex.beautyplusvideo.data.datasource.api.storage.S3CloudStorageApi
import org.koin.core.scope.Scope

class BvInitializerInitialize1InvokeDataSourceOf7 : Function2<Scope, ScopeParameters, S3CloudStorageApi> {
  public override fun invoke(`$this$factory`: Scope, it: ScopeParameters): S3CloudStorageApi =
      S3CloudStorageApi()
}
