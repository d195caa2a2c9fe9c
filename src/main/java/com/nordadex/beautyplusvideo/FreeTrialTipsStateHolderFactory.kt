/*
 * Supplies Koin with a FreeTrialTipsStateHolder whose billing repository is looked up in the scope
 * each time the factory runs.
 */
package com.nordadex.beautyplusvideo

import androidx.lifecycle.ViewModel
import ch.InjectionParameters
import com.nordadex.beautyplusvideo.business.editor.FreeTrialTipsStateHolder
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class FreeTrialTipsStateHolderFactory : Lambda<ViewModel>(2),
    Function2<Scope, InjectionParameters, ViewModel> {
    override fun invoke(p1: Scope, p2: InjectionParameters): ViewModel {
        // If no matching binding exists in the scope, Koin throws rather than passing null.
        return FreeTrialTipsStateHolder(
            billingRepository = p1.get(null, null),
        )
    }
}
