/*
 * Packs one Koin ViewModel lookup into a no-argument function that a caller can hold and run
 * later. Each call asks ownerProducer for a store, picks creation extras, and hands both with the
 * fragment's Koin scope to resolveViewModel.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.nordadex.androidx.arch.fragment.injection

import org.koin.android.ext.android.getKoinScope
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import di.Qualifier
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition

// Resolves the ViewModel through Koin, using the owner's store and the fragment's scope.
class GetSharedStateHolderViewModel(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // The owner is asked anew on every call, before the extras are built, so the store is not
        // cached by this class.
        val viewModelStore: ViewModelStore = ownerProducer().viewModelStore
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras

        // ViewModel::class is the requested class, and the null fills the key slot, so no explicit
        // key is given.
        return resolveViewModel(
            ViewModel::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            fragment.getKoinScope(),
            parameters
        )
    }
}
