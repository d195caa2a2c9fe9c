package com.nordadex.beautyplusvideo

import androidx.compose.runtime.d1_2
import com.nordadex.androidx.arch.fragment.ArchActivity

class BvActivity : ArchActivity() {
    // Resolves the state holder through Koin on first access.
    val stateHolder = lazy(LazyThreadSafetyMode.NONE) {
        // This runs on first access, not at construction. NONE skips locking, so use a single
        // thread.
        val extras = defaultViewModelCreationExtras
        val scope = d1_2.b(this)
        org.koin.androidx.viewmodel.a_2.b(BvStateHolder::class, viewModelStore, extras, null, scope, null)
    }
}
