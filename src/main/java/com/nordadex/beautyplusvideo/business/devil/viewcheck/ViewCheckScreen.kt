/*
 * Shows one entry of DevilStateHolder.viewChecklist full screen on a white background inside
 * ScreenScaffold. The entry is chosen by the integer "index" argument that ViewCheckRoute
 * declares.
 */
package com.nordadex.beautyplusvideo.business.devil.viewcheck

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

class ViewCheckScreen : BasicScreen() {

    companion object {
        val route = ViewCheckRoute()
    }

    private val stateHolder by viewModel<DevilStateHolder>()
    /**
     * Being lazy, the list is read at first composition, after arguments exist; requireArguments
     * throws without them, and an index outside viewChecklist throws too.
     */
    private val content = lazy { stateHolder.viewChecklist[requireArguments().getInt("index")].content }

    override fun onCreateView(): @Composable () -> Unit = {
        ScreenScaffold {
            // The scaffold's inner padding is applied after the white background, so the
            // background fills the whole screen.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = Color.White)
                    .padding(it)
            ) {
                content.value()
            }
        }
    }

    class ViewCheckRoute : ScreenRoute<ViewCheckScreen>("view_check") {
        override fun NavArgBuilder.configure() {
            // The "index" key must match the one read in content and the one written by
            // startViewCheckScreen.
            argument("index", ArgType.IntType, false, null)
        }
    }
}
