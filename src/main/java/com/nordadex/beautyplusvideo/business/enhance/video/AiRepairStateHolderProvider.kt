/*
 * Resolves AiRepairStateHolder lazily through Koin. Each invoke takes the store of the owner that
 * ownerProducer returns, together with the fragment's Koin scope, so calls against the same store
 * share one instance.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package com.nordadex.beautyplusvideo.business.enhance.video

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import qualifier.ViewModelQualifier

/** Resolves the [AiRepairStateHolder] through Koin in the fragment's scope. */
private class AiRepairStateHolderProvider(
    private val fragment: Fragment,
    private val qualifier: ViewModelQualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> AiRepairStateHolder {
    override fun invoke(): AiRepairStateHolder = ownerProducer().let {
        // No key is given. Extras come from extrasProducer, or from the fragment's default
        // creation extras when extrasProducer is absent or yields null.
        resolveViewModel(
            AiRepairStateHolder::class,
            it.viewModelStore,
            null,
            extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier,
            fragment.getKoinScope(),
            parameters,
        )
    }
}
