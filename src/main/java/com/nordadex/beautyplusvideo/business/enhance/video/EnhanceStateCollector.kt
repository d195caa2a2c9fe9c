/*
 * Reacts to each enhance state it receives by updating the screen's state holders and navigation.
 * On Success it sets up the enhanced video, switches the bottom tab to Enhance, selects the right
 * side, resets loading progress to Idle and marks the current effect used through
 * aiRepairStateHolder. On Canceled it resets progress and may leave the screen. Failure is only
 * logged, and every other state is ignored.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

import com.nordadex.beautyplusvideo.business.enhance.guide.EnhanceType
import com.nordadex.beautyplusvideo.business.enhance.video.VideoEnhanceStateHolder.BottomTabMode
import com.nordadex.beautyplusvideo.business.enhance.video.VideoEnhanceStateHolder.EnhanceState
import com.nordadex.beautyplusvideo.composable.SelectedState
import com.nordadex.konnect.logger.Logger
import kotlinx.coroutines.flow.FlowCollector

class EnhanceStateCollector(private val screen: VideoEnhanceScreen) :
    FlowCollector<EnhanceState> {
    override suspend fun emit(value: EnhanceState) {
        when (value) {
            EnhanceState.Success -> {
                Logger.debug("VideoEnhance") { "onEnhance collect Success" }
                with(screen) {
                    stateHolder.setupEnhancedVideo()
                    stateHolder.switchBottomTabMode(
                        BottomTabMode.Enhance
                    )
                    stateHolder.selectedState.value =
                        SelectedState.Right
                    stateHolder.loadingProgressState.value =
                        EnhanceState.Idle

                    // Mark the current effect as used
                    aiRepairStateHolder.markCurrentEffectUsed()
                }
            }

            EnhanceState.Failure -> {
                Logger.debug("VideoEnhance") { "onEnhance collect Failed" }
            }

            EnhanceState.Canceled -> {
                with(screen) {
                    stateHolder.loadingProgressState.value =
                        EnhanceState.Idle
                    Logger.debug("VideoEnhance") { "onEnhance collect Canceled" }
                    // With AI_REPAIR the user stays on this screen after canceling; any other type
                    // pops back up the navigation stack.
                    if (stateHolder.enhanceType !== EnhanceType.AI_REPAIR) {
                        navController.navigateUp()
                    }
                }
            }

            else -> {}
        }
    }
}
