/*
 * Packs one Koin ViewModel lookup into a no-argument function tied to one activity. Each call
 * reads the activity's own store, picks extras, and passes both with the activity's Koin scope to
 * resolveViewModel.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.nordadex.androidx.arch.fragment.injection

import androidx.activity.ComponentActivity
import org.koin.android.ext.android.getKoinScope
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import di.Qualifier
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition

// Resolves the ViewModel through Koin, using the activity's store and scope.
class StateHolderActivityViewModel(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        val viewModelStore: ViewModelStore = activity.viewModelStore
        // With no extras producer, the activity's default extras are used, and a given producer
        // runs again on every call.
        val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras

        // ViewModel::class is the requested class, and the null fills the key slot, so no explicit
        // key is given.
        return resolveViewModel(
            ViewModel::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            activity.getKoinScope(),
            parameters
        )
    }
}
