package com.nordadex.beautyplusvideo.business.album

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope

internal class AlbumScreenAlbumViewModelProvider(
    val fragment: Fragment,
    val qualifier: dh.a_2?,
    val ownerProducer: () -> Any?,
    val extrasProducer: (() -> Any?)?,
    val parameters: () -> Any?
) : () -> ViewModel {
    /**
     * Reads the owner afresh on each call, so the holder is scoped to that owner's store. A
     * non-owner result throws ClassCastException.
     */
    override fun invoke(): ViewModel {
        // Falls back to the fragment's default extras when none are produced
        return org.koin.androidx.viewmodel.a_2.b(AlbumStateHolder::class, (ownerProducer() as ViewModelStoreOwner).viewModelStore, (extrasProducer?.invoke() as CreationExtras?) ?: fragment.defaultViewModelCreationExtras, qualifier, fragment.getKoinScope(), parameters)
    }
}
