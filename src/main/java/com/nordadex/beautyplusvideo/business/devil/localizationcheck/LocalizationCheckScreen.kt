/*
 * Displays one entry of the localization checklist held by DevilStateHolder: the "index"
 * navigation argument selects the entry, and the entry's content composable is drawn inside a
 * full-size white box padded by the scaffold insets. The entry is looked up lazily, on first use
 * during composition, so arguments must be present by then. An index outside the checklist throws.
 */
package com.nordadex.beautyplusvideo.business.devil.localizationcheck

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.nordadex.androidx.navigation.fragment.screen.ScreenRoute
import com.nordadex.beautyplusvideo.basic.BasicScreen
import com.nordadex.beautyplusvideo.business.devil.DevilStateHolder
import com.nordadex.beautyplusvideo.composable.ScreenScaffold
import navargs.ArgType
import navargs.NavArgBuilder
import org.koin.androidx.viewmodel.ext.android.viewModel

class LocalizationCheckScreen : BasicScreen() {

    companion object {
        val route = Route()
    }

    private val stateHolder by viewModel<DevilStateHolder>()
    private val content by lazy {
        val localizationCheckContent = stateHolder.localizationChecklist
        // Bundle.getInt returns 0 when the key is absent, so a missing argument falls back to the
        // first entry.
        val index = requireArguments().getInt("index")
        localizationCheckContent[index].content
    }

    override fun onCreateView() = @Composable {
        ScreenScaffold { insets ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White)
                    .padding(insets)
            ) { content() }
        }
    }

    class Route : ScreenRoute<LocalizationCheckScreen>("localization_check") {
        override fun NavArgBuilder.configure() {
            argument("index", ArgType.IntType, false, null)
        }
    }
}
