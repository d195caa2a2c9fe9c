/*
 * Resolves a VideoTrimStateHolder view model through Koin on each invocation, following the same
 * steps as the enhance producer. The store comes from ownerProducer, and the extras come from
 * extrasProducer when it is given, or else from the fragment's default creation extras. The scope
 * comes from the fragment. resolveViewModel receives these with a null key, the qualifier and the
 * parameters. The file opts into KoinInternalApi because these calls carry that marker.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package com.nordadex.beautyplusvideo.business.enhance.video

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.nordadex.beautyplusvideo.business.trim.VideoTrimStateHolder
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class TrimStateHolderProducer(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> VideoTrimStateHolder {
    override fun invoke(): VideoTrimStateHolder {
        val viewModelStore = ownerProducer().viewModelStore
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        return resolveViewModel(
            VideoTrimStateHolder::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            scope,
            parameters
        )
    }
}
