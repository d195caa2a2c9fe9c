/*
 * Lays out the retouch progress row: a full-size box holding a centred column 44 dp tall with 32
 * dp side padding, which stacks a constraint-aware label layer over an embedded Android view.
 * Theme colours and two remembered states are created inside the column. The float progress state
 * goes to both the label content and the view factory, so the label and the view read and write
 * the same value. The view's update callback is rebuilt only when retouchEffectData or
 * showPageStatus change.
 */
package com.nordadex.beautyplusvideo.business.autoretouch

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.nordadex.beautyplusvideo.basic.ProgressInfo
import com.nordadex.beautyplusvideo.style.AppTheme
import kotlin.jvm.internal.Ref

class AutoRetouchScreenViewLambda10 (
    private val retouchEffectData: RetouchEffectData,
    private val showPageStatus: Pair<RetouchEffect?, Boolean>,
    private val density: Density,
    private val onEffectChange: (ProgressInfo) -> Unit,
) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .padding(start = 32.dp, end = 32.dp)
                    .align(Alignment.Center)
            ) {
                val primaryColor = AppTheme.colors.primary
                val secondaryColor = AppTheme.colors.secondary

                // Starts at 0f and survives recomposition through remember; it is shared by
                // ThumbLabelContent and SeekBarFactory.
                val progressState = remember { mutableStateOf(0f) }

                // Integer state passed only to the label content, not to the Android view.
                val seekState = remember { mutableStateOf(0) }

                // Shared with the player view, left unset until it is written there
                val isPlaying = Ref.ObjectRef<Boolean?>()

                // The label object is invoked with the BoxWithConstraintsScope receiver, so it can
                // read the measured constraints.
                BoxWithConstraints(
                    content = { ThumbLabelContent(retouchEffectData, showPageStatus, seekState, density, progressState)(this) }
                )

                // This is not remembered, so a new factory object is made on each recomposition;
                // AndroidView still calls its factory only once, when the view is first created.
                val playerView = SeekBarFactory(
                    retouchEffectData, showPageStatus, primaryColor, secondaryColor, isPlaying,
                    onEffectChange, progressState
                )

                // Keyed on both constructor values, so a changed effect or page status yields a
                // fresh update callback.
                val playerUpdate = remember(retouchEffectData, showPageStatus) {
                    SeekBarProgressUpdater(retouchEffectData, showPageStatus)
                }

                // The factory builds the view once, and the update callback runs after creation
                // and again on recomposition.
                AndroidView(
                    factory = playerView,
                    modifier = Modifier.fillMaxSize(),
                    update =  playerUpdate
                )
            }
        }
    }
}
