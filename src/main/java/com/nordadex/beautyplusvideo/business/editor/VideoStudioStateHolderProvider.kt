/*
 * Gives the editor's VideoStudioStateHolder as a function object. Every invoke resolves it through
 * Koin against the store returned by ownerProducer, so the store keeps one instance and repeat
 * calls hand back that instance.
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

// Resolves the state holder through Koin, within the fragment's scope.
class VideoStudioStateHolderProvider(
    private val thisViewModel: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : () -> VideoStudioStateHolder {
    override fun invoke(): VideoStudioStateHolder {
        val fragment = thisViewModel
        val viewModelStore = ownerProducer().viewModelStore
        // The given extras producer wins; the fragment's default creation extras are used only
        // when it is null.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()

        // The key is null, so the holder class, qualifier and parameters decide what Koin builds.
        return resolveViewModel(
            VideoStudioStateHolder::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            scope,
            parameters
        )
    }
}
