/*
 * Hands SubscriptionStateHolder::class, the owner's view-model store, the creation extras, the
 * qualifier, the fragment's Koin scope and the parameters to b, and returns its result as the
 * ViewModel. The producers are called again on each invoke.
 */
package com.nordadex.beautyplusvideo.business.album

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.nordadex.beautyplusvideo.business.subscription.SubscriptionStateHolder
import org.koin.android.ext.android.getKoinScope

internal class AlbumScreenSubscriptionViewModelProvider(
    val fragment: Fragment,
    val qualifier: dh.a_2?,
    val ownerProducer: () -> Any?,
    val extrasProducer: (() -> Any?)?,
    val parameters: () -> Any?
) : () -> ViewModel {
    /**
     * The cast throws ClassCastException if ownerProducer returns anything that is not a
     * ViewModelStoreOwner. Unlike the album provider, no key argument is passed here.
     */
    override fun invoke(): ViewModel {
        // Falls back to the fragment's default extras when none are produced
        return org.koin.androidx.viewmodel.a_2.b(SubscriptionStateHolder::class, (ownerProducer() as ViewModelStoreOwner).viewModelStore, (extrasProducer?.invoke() as CreationExtras?) ?: fragment.defaultViewModelCreationExtras, qualifier, fragment.getKoinScope(), parameters)
    }
}
