/*
 * Builds a VideoEnhanceStateHolder as a ViewModel from six repositories taken out of the Koin
 * scope it is handed. Koin calls invoke with the current scope and a parameter holder. Each get
 * looks up one class with no qualifier and no extra parameters.
 */
package com.nordadex.beautyplusvideo

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import com.nordadex.beautyplusvideo.business.enhance.video.VideoEnhanceStateHolder
import com.nordadex.beautyplusvideo.data.repository.AlbumRepository
import com.nordadex.beautyplusvideo.data.repository.EditingRepository
import com.nordadex.beautyplusvideo.data.repository.FeatureRepository
import com.nordadex.beautyplusvideo.data.repository.billing.BillingRepository
import com.nordadex.beautyplusvideo.data.repository.enhance.EnhanceSettingRepository
import com.nordadex.beautyplusvideo.multitasking.MultiTaskRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

/**
 * The arity of 2 given to Lambda matches the two inputs of Function2, the Scope and the
 * ParametersHolder.
 */
class BvInitializerStateHolderOf13 :
    Lambda<ViewModel>(2),
    Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Lookups run in argument order, so each requested class must line up with the constructor
     * parameter at the same position; if any repository has no definition in the scope, get throws
     * and no state holder is built.
     */
    override fun invoke(
        `$this$viewModel`: Scope,
        it: ParametersHolder,
    ): ViewModel =
        VideoEnhanceStateHolder(
            `$this$viewModel`.get(EditingRepository::class, null, null),
            `$this$viewModel`.get(AlbumRepository::class, null, null),
            `$this$viewModel`.get(EnhanceSettingRepository::class, null, null),
            `$this$viewModel`.get(MultiTaskRepository::class, null, null),
            `$this$viewModel`.get(FeatureRepository::class, null, null),
            `$this$viewModel`.get(BillingRepository::class, null, null),
        )
}
