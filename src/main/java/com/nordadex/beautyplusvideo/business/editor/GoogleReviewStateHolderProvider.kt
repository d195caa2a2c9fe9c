/*
 * Builds the GoogleReviewStateHolder on demand as a plain function object. Each invoke reads the
 * ViewModelStore from ownerProducer and looks up the Koin scope of the fragment held in
 * thisViewModel. It hands both, with extras, qualifier and parameters, to resolveViewModel. The
 * store keeps one instance per key, so repeat calls on the same store return the same holder.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package com.nordadex.beautyplusvideo.business.editor

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.nordadex.beautyplusvideo.business.review.GoogleReviewStateHolder
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves the review state holder through Koin, within the fragment's scope.
class GoogleReviewStateHolderProvider(
    private val thisViewModel: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : () -> GoogleReviewStateHolder {
    override fun invoke(): GoogleReviewStateHolder {
        val fragment = thisViewModel
        val viewModelStore = ownerProducer().viewModelStore
        // Falls back to the fragment's own default creation extras when no extras producer was
        // given.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()

        return resolveViewModel(
            GoogleReviewStateHolder::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            scope,
            parameters
        )
    }
}
