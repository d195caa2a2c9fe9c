/*
 * Creates a BackgroundRepository from a BvDatabase, a DuffleApi and MaterialPreferences, all
 * resolved from the Koin scope by type and passed in that order.
 */
package com.nordadex.beautyplusvideo

import parameters.ScopeParameters
import com.nordadex.beautyplusvideo.data.database.BvDatabase
import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleApi
import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferences
import com.nordadex.beautyplusvideo.data.repository.template.BackgroundRepository
import org.koin.core.scope.Scope

class BvInitializerInitialize1InvokeRepositoryOf102 : Function2<Scope, ScopeParameters, BackgroundRepository> {
  /**
   * A missing definition for any of the three makes get throw before construction.
   */
  public override fun invoke(`$this$single`: Scope, it: ScopeParameters): BackgroundRepository =
      BackgroundRepository(`$this$single`.get<BvDatabase>(), `$this$single`.get<DuffleApi>(),
      `$this$single`.get<MaterialPreferences>())
}
