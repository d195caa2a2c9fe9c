/*
 * Turns Koin view model lookup into a no-argument function that returns a ViewModel. Each call
 * runs the producers again, so the owner and extras are read when it is invoked, not when it is
 * built.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package com.nordadex.beautyplusvideo.business.settings

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import com.nordadex.beautyplusvideo.business.web.WebScreenStateHolder

import org.koin.android.ext.android.getKoinScope
import org.koin.core.qualifier.Qualifier

import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition

/**
 * Resolves the [WebScreenStateHolder] through Koin from the owner's view model store,
 * falling back to the fragment's default creation extras.
 */
class WebScreenViewModelProvider(
    val fragment: Fragment,
    val qualifier: Qualifier?,
    val ownerProducer: () -> ViewModelStoreOwner,
    val extrasProducer: (() -> CreationExtras)?,
    val parameters: ParametersDefinition?,
) : () -> ViewModel {
    override fun invoke(): ViewModel {

        // The store comes from the produced owner, which may not be the fragment itself, so the
        // view model lives as long as that owner.
        val vmStore =  ownerProducer().viewModelStore
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        // The third argument passes no explicit key, so Koin chooses the store key.
        return resolveViewModel(
            WebScreenStateHolder::class,
            vmStore,
            null,
            extras,
            qualifier,
            scope,
            parameters
        )
    }
}
