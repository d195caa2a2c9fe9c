/*
 * Startup screen that draws nothing: once created, it reads the onboarding flag from its state
 * holder and navigates either to onboarding or to home. The state holder is injected by Koin, and
 * the decision runs in a coroutine tied to the screen's lifecycle.
 */
package com.nordadex.beautyplusvideo.business.bootstrap

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.lifecycleScope
import com.nordadex.androidx.navigation.fragment.screen.ScreenRoute
import com.nordadex.beautyplusvideo.basic.BasicScreen
import com.nordadex.beautyplusvideo.business.home.startHomeScreen
import com.nordadex.beautyplusvideo.business.onboarding.startOnboardingScreen
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class BootstrapScreen : BasicScreen() {

    ///////////////////////////////////////////////////////////////////////////
    // Initialization
    ///////////////////////////////////////////////////////////////////////////

    private val stateHolder: BootstrapStateHolder by viewModel()

    /**
     * The companion object is this screen's ScreenRoute, keyed by "bootstrap".
     */
    companion object : ScreenRoute<BootstrapScreen>("bootstrap")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reads the flag's current value once without observing it, so a value arriving after
        // launch does not change the route.
        lifecycleScope.launch {
            // A missing value counts as "don't show onboarding"
            val shouldShowOnboarding = stateHolder.shouldShowOnBoardingFlow.value ?: false

            if (shouldShowOnboarding) {
                navController.startOnboardingScreen()
            } else {
                // Entering home from startup never asks for a Google review.
                navController.startHomeScreen(showGoogleReview = false)
            }
        }
    }

    /**
     * Empty content, because the screen only redirects.
     */
    override fun onCreateView(): @Composable () -> Unit = {

    }
}
