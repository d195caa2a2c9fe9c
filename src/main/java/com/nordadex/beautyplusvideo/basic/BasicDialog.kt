/*
 * Base dialog fragment whose subclasses supply Compose content instead of inflating views. The
 * framework view callback builds a FrameLayout holding a ComposeView, works out the dark-theme
 * flag from the stored color theme and the system setting, and provides it and the host activity
 * as composition locals around the subclass content. The state holder is created lazily, on its
 * first read inside composition.
 */
package com.nordadex.beautyplusvideo.basic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import com.nordadex.androidx.ui.compose.LocalActivityModelStoreOwner
import com.nordadex.beautyplusvideo.BvStateHolder
import com.nordadex.beautyplusvideo.style.ColorTheme
import com.nordadex.beautyplusvideo.style.LocalDarkTheme
import com.nordadex.androidx.navigation.fragment.dialog.Dialog as BaseDialogFragment
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi

abstract class BasicDialog : BaseDialogFragment() {

    // Resolved through Koin and scoped to this fragment's own ViewModelStore
    @OptIn(KoinInternalApi::class)
    private val stateHolder: BvStateHolder by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            BvStateHolder::class,
            viewModelStore,
            extras = defaultViewModelCreationExtras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = null,
        )
    }

    /**
     * Called once for each view creation; the returned lambda runs inside the provider, so it can
     * read LocalDarkTheme and LocalActivityModelStoreOwner.
     */
    abstract fun onCreateView(): @Composable () -> Unit

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root: ViewGroup = FrameLayout(inflater.context)
        val screenView = onCreateView()
        val view = ComposeView(inflater.context)
        view.setContent {
            val isSystemInDarkTheme = isSystemInDarkTheme()
            val colorTheme by stateHolder.colorTheme.collectAsState()
            // Example: FOLLOW_SYSTEM with a dark system setting gives true, while the DARK and
            // LIGHT themes ignore the system flag.
            val isDarkTheme by remember {
                derivedStateOf {
                    when (colorTheme) {
                        ColorTheme.FOLLOW_SYSTEM -> isSystemInDarkTheme
                        ColorTheme.DARK_COLOR_THEME -> true
                        ColorTheme.LIGHT_COLOR_THEME -> false
                    }
                }
            }
            CompositionLocalProvider(
                LocalDarkTheme provides isDarkTheme,
                LocalActivityModelStoreOwner provides requireActivity(),
            ) {
                screenView()
            }
        }
        // FrameLayout's default layout params are MATCH_PARENT, so the ComposeView fills the
        // returned root as its only child.
        root.addView(view)
        return root
    }

}
