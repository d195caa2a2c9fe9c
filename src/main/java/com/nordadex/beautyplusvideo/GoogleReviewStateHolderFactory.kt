/*
 * Creates a GoogleReviewStateHolder for Koin, injecting the single repository it needs from the
 * scope on each invocation.
 */
package com.nordadex.beautyplusvideo

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import com.nordadex.beautyplusvideo.business.review.GoogleReviewStateHolder
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class GoogleReviewStateHolderFactory : Lambda<ViewModel>(2),
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        // The repository's type is inferred from the constructor parameter.
        return GoogleReviewStateHolder(
            repository = p1.get(null, null),
        )
    }
}
