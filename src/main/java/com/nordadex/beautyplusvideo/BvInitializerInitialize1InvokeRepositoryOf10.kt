/*
 * Builds a BillingRepository from two definitions resolved in the Koin scope, BillingPreferences
 * and AdjustRepository, passed to the constructor in that order.
 */
package com.nordadex.beautyplusvideo

import parameters.ScopeParameters
import com.nordadex.beautyplusvideo.data.datasource.preferences.BillingPreferences
import com.nordadex.beautyplusvideo.data.repository.AdjustRepository
import com.nordadex.beautyplusvideo.data.repository.billing.BillingRepository
import org.koin.core.scope.Scope

class BvInitializerInitialize1InvokeRepositoryOf10 : Function2<Scope, ScopeParameters, BillingRepository> {
  /**
   * Both types must be resolvable in the scope, or get throws before the constructor runs.
   */
  public override fun invoke(`$this$single`: Scope, it: ScopeParameters): BillingRepository =
      BillingRepository(`$this$single`.get<BillingPreferences>(),
      `$this$single`.get<AdjustRepository>())
}
