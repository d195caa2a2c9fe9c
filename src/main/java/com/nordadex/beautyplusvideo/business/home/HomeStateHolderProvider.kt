/*
 * Builds a view model through Koin for the fragment it was given, and always resolves
 * HomeScreenStateHolder whatever VM is. Each call reads the view model store from ownerProducer,
 * takes extras from extrasProducer or else from the fragment's defaults, and takes the fragment's
 * Koin scope, then passes these to resolveViewModel.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package com.nordadex.beautyplusvideo.business.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class HomeStateHolderProvider
<T : Fragment, VM : ViewModel>(
    private val fragment: T,
    qualifier: Qualifier?,
    ownerProducer: () -> ViewModelStoreOwner,
    extrasProducer: (() -> CreationExtras)?,
    parameters: (() -> ParametersHolder)?
) :
    () -> ViewModel {

    private val qualifier: Qualifier?
    private val ownerProducer: () -> ViewModelStoreOwner
    private val extrasProducer: (() -> CreationExtras)?
    private val parameters: (() -> ParametersHolder)?

    init {
        // The init block copies the constructor arguments into private fields that invoke reads
        // later.
        this.qualifier = qualifier
        this.ownerProducer = ownerProducer
        this.extrasProducer = extrasProducer
        this.parameters = parameters
    }

    override fun invoke(): ViewModel {
        // The owner is asked for its store on each call, not once when this object is built.
        val viewModelStore = ownerProducer().viewModelStore
        // The fragment's defaults are used only when no extras producer was given at all.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        return resolveViewModel(
            HomeScreenStateHolder::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            scope,
            parameters
        )
    }

}
