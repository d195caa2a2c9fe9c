/*
 * Resolves the Context from the Koin scope and passes it to a new CloudStoragePreferences on each
 * call of invoke.
 */
package com.nordadex.beautyplusvideo

import android.content.Context
import parameters.ScopeParameters
import com.nordadex.beautyplusvideo.data.datasource.preferences.CloudStoragePreferences
import org.koin.core.scope.Scope

class BvInitializerInitialize1InvokeDataSourceOf8 : Function2<Scope, ScopeParameters, CloudStoragePreferences> {
  /**
   * If the scope holds no Context, get throws before the constructor runs.
   */
  public override fun invoke(`$this$factory`: Scope, it: ScopeParameters): CloudStoragePreferences =
      CloudStoragePreferences(`$this$factory`.get<Context>())
}
