/*
 * Hosts the localization checklist page. It reads the checklist and version from DevilStateHolder,
 * renders them with LocalizationChecklistScreenView, sends back to navigateUp, and sends item
 * clicks to the check screen for that item's position.
 */
package com.nordadex.beautyplusvideo.business.devil.localizationchecklist

import androidx.compose.runtime.Composable
import com.nordadex.androidx.navigation.fragment.screen.ScreenRoute
import com.nordadex.beautyplusvideo.basic.BasicScreen
import com.nordadex.beautyplusvideo.business.devil.DevilStateHolder
import com.nordadex.beautyplusvideo.business.devil.localizationcheck.startLocalizationCheckScreen
import org.koin.androidx.viewmodel.ext.android.viewModel

class LocalizationChecklistScreen : BasicScreen() {

	companion object {
		val descriptor = Descriptor()
	}

	private val stateHolder by viewModel<DevilStateHolder>()

	/**
	 * indexOf returns the index of the first equal element, so equal items would all open the
	 * first one's check page.
	 */
	override fun onCreateView(): @Composable () -> Unit = {
		stateHolder.localizationChecklist.let { result ->
			LocalizationChecklistScreenView(
				version = stateHolder.version,
				checklist = result,
				onBackButtonClick = { navController.navigateUp() },
				onCheckItemClick = {
					navController.startLocalizationCheckScreen(result.indexOf(it))
				},
			)
		}
	}

	class Descriptor : ScreenRoute<LocalizationChecklistScreen>("localization_checklist")
}
