/*
 * Hosts the checklist page as a screen reachable by the route "view_checklist". It reads the
 * version and the item list from the shared DevilStateHolder and passes them, with navigation
 * callbacks, to ViewChecklistScreenView.
 */
package com.nordadex.beautyplusvideo.business.devil.viewchecklist

import androidx.compose.runtime.Composable
import com.nordadex.androidx.navigation.fragment.screen.ScreenRoute
import com.nordadex.beautyplusvideo.basic.BasicScreen
import com.nordadex.beautyplusvideo.business.devil.DevilStateHolder
import com.nordadex.beautyplusvideo.business.devil.viewcheck.startViewCheckScreen
import org.koin.androidx.viewmodel.ext.android.viewModel

class ViewChecklistScreen : BasicScreen() {
    companion object : ScreenRoute<ViewChecklistScreen>("view_checklist")

    private val stateHolder by viewModel<DevilStateHolder>()

    override fun onCreateView(): @Composable () -> Unit {
        return {
            // The list is read once per composition, so the click callback looks up the same list
            // that was drawn.
            val checklist = stateHolder.viewChecklist
            ViewChecklistScreenView(
                version = stateHolder.version,
                checklist = checklist,
                onBackButtonClick = {
                    navController.navigateUp()
                },
                onCheckItemClick = {
                    navController.startViewCheckScreen(checklist.indexOf(it))
                }
            )
        }
    }
}
