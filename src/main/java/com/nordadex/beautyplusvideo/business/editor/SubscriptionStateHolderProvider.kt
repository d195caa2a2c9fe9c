/*
 * Supplies the SubscriptionStateHolder through Koin in the same way as the other state-holder
 * providers. The store comes from ownerProducer at call time, extras come from extrasProducer or
 * the fragment's defaults, and the scope comes from the fragment held in thisViewModel.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package com.nordadex.beautyplusvideo.business.editor

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.nordadex.beautyplusvideo.business.subscription.SubscriptionStateHolder
import dh.a_2
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition

// Resolves the subscription state holder through Koin, within the fragment's scope.
class SubscriptionStateHolderProvider(
    private val thisViewModel: Fragment,
    private val qualifier: a_2?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
): () -> SubscriptionStateHolder {
    override fun invoke(): SubscriptionStateHolder {
        val fragment = thisViewModel
        val viewModelStore = ownerProducer().viewModelStore
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()

        // This resolver takes no key argument, so the call passes store, extras, qualifier, scope
        // and parameters in that order.
        return org.koin.androidx.viewmodel.a_2.b(
            SubscriptionStateHolder::class,
            viewModelStore,
            extras,
            qualifier,
            scope,
            parameters
        )
    }
}
