/*
 * Looks up the PageStateHolder through Koin each time it is invoked. The owner and extras
 * producers run inside invoke, not in the constructor, so the ViewModelStore and extras are read
 * at call time. On later calls the store hands back the holder it already keeps.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package com.nordadex.beautyplusvideo.business.editor

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves the page state holder through Koin, within the fragment's scope.
class PageStateHolderProvider(
    private val thisViewModel: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : () -> PageStateHolder {
    override fun invoke(): PageStateHolder {
        val fragment = thisViewModel
        val viewModelStore = ownerProducer().viewModelStore
        // A missing extras producer falls back to the fragment's default creation extras.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()

        return resolveViewModel(
            PageStateHolder::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            scope,
            parameters
        )
    }
}
