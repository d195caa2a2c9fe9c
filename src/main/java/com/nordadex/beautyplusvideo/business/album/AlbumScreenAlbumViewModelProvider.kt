/*
 * Resolves an AlbumStateHolder through Koin's resolveViewModel, using the view-model store of
 * whatever owner the producer returns, the fragment's Koin scope, and the given qualifier and
 * parameters. The owner and extras producers are called again on every invoke rather than cached.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package com.nordadex.beautyplusvideo.business.album

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.qualifier.Qualifier

internal class AlbumScreenAlbumViewModelProvider(
    val fragment: Fragment,
    val qualifier: Qualifier?,
    val ownerProducer: () -> Any?,
    val extrasProducer: (() -> Any?)?,
    val parameters: () -> Any?
) : () -> ViewModel {
    /**
     * The cast throws ClassCastException if ownerProducer returns anything that is not a
     * ViewModelStoreOwner. The null passed right after the store is the key argument, so no
     * explicit key is used.
     */
    override fun invoke(): ViewModel {
        // Falls back to the fragment's default extras when none are produced
        return resolveViewModel(AlbumStateHolder::class, (ownerProducer() as ViewModelStoreOwner).viewModelStore, null, (extrasProducer?.invoke() as CreationExtras?) ?: fragment.defaultViewModelCreationExtras, qualifier, fragment.getKoinScope(), parameters)
    }
}
