/*
 * Resolves the Context from the given Koin scope and wraps it in a new ProfilePreferencesStore on
 * every call of invoke.
 */
package com.nordadex.beautyplusvideo

import android.content.Context
import parameters.ScopeParameters
import com.nordadex.beautyplusvideo.data.datasource.preferences.ProfilePreferencesStore
import org.koin.core.scope.Scope

class BvInitializerInitialize1InvokeDataSourceOf5 : Function2<Scope, ScopeParameters, ProfilePreferencesStore> {
  /**
   * If the scope holds no Context, get throws and no store is built.
   */
  public override fun invoke(`$this$factory`: Scope, it: ScopeParameters): ProfilePreferencesStore =
      ProfilePreferencesStore(`$this$factory`.get<Context>())
}
