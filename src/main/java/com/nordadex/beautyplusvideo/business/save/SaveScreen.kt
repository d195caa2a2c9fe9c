/*
 * Shows the saved result of a task, playing it in a TextureView when it is a video or loading it
 * through Glide when it is an image, together with seek controls, share buttons and navigation.
 * The composable reads playback flows from SaveStateHolder and sends play, pause, seek and share
 * actions back to it. The fragment lifecycle pauses playback in onPause and calls destroy on the
 * holder in onDestroy. Leaving the screen by home, toolbar back or system back first increments
 * the share counter on GoogleReviewStateHolder and asks it whether a review prompt is due, then
 * navigates using that answer.
 */
package com.nordadex.beautyplusvideo.business.save

import android.os.Bundle
import android.view.TextureView
import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.AnalyticsGetter
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.nordadex.androidx.core.extension.repeatOnCreated
import com.nordadex.androidx.navigation.fragment.screen.ScreenRoute
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.basic.BasicScreen
import com.nordadex.beautyplusvideo.business.home.startHomeScreen
import com.nordadex.beautyplusvideo.business.review.GoogleReviewStateHolder
import com.nordadex.beautyplusvideo.garsario.MediaType
import kotlinx.coroutines.launch
import navarg.ArgType
import navarg.NavArgBuilder
import org.koin.androidx.viewmodel.ext.android.viewModel

class SaveScreen : BasicScreen() {

    /**
     * Declares the route with a single string argument named task_id.
     */
    companion object SaveScreenDef : ScreenRoute<SaveScreen>("save") {
        override fun NavArgBuilder.configure() {
            arg("task_id", ArgType.STRING, false, null)
        }
    }

    @OptIn(ExperimentalGlideComposeApi::class)
    override fun onCreateView(): @Composable () -> Unit {
        return {
            val isPlayingState = stateHolder.isPlaying.collectAsState()
            val currentTime by stateHolder.videoCurrentPos.collectAsState()
            val totalTime by stateHolder.videoDuration.collectAsState()

            SaveScreenView(hideCover = stateHolder.hideCover.collectAsState().value,
                sharePlatforms = stateHolder.sharePlatforms,
                saveData = stateHolder.saveData,
                isPlaying = isPlayingState.value,
                videoCurrPos = currentTime,
                videoDuration = totalTime,
                onClickPlay = {
                    if (stateHolder.isVideoPlaying()) {
                        stateHolder.pause()
                    } else {
                        stateHolder.play()
                    }
                },
                onSeekChange = {
                    if (stateHolder.isVideoPlaying()) {
                        // The flag is set only on the first drag event while the video is playing.
                        // Later events find playback paused and leave it set. A drag that starts
                        // while paused leaves it false, so the video stays paused after the seek.
                        resumeAfterSeek = true
                        stateHolder.pause()
                    }
                    stateHolder.seekTo(it)
                },
                onSeekFinished = {
                    if (resumeAfterSeek) {
                        // Playback restarts only if it was running when the drag began.
                        stateHolder.play()
                    }
                    resumeAfterSeek = false
                },
                onBackButtonClick = {
                    popBack()
                },
                onHomeButtonClick = {
                    reviewHolder.viewModelScope.launch {
                        // The home button counts as a share time before checking whether a review
                        // prompt is due, in the same way popBack does.
                        reviewHolder.increaseShareTimes()
                        val reviewTips = reviewHolder.isNeedShowGoogleReview()
                        navController.startHomeScreen(reviewTips)
                    }
                },
                onShare = {
                    if (!stateHolder.shareTo(requireActivity(), it)) {
                        // A toast is shown only when shareTo returns false and the platform is
                        // TikTok, either Instagram target or Facebook. Any other failed platform
                        // gets no message. The analytics event below is logged whether or not the
                        // share succeeded.
                        if (it == SharePlatform.TIKTOK) {
                            // no tiktok
                            Toast.makeText(
                                requireActivity(),
                                R.string.copy_no_tt,
                                Toast.LENGTH_LONG
                            ).show()
                        } else if (it == SharePlatform.INS || it == SharePlatform.INS_STORY) {
                            // no ins
                            Toast.makeText(
                                requireActivity(),
                                R.string.copy_no_ig,
                                Toast.LENGTH_LONG
                            ).show()
                        } else if (it == SharePlatform.FACEBOOK) {
                            // no facebook
                            Toast.makeText(
                                requireActivity(),
                                R.string.copy_no_fb,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                    AnalyticsGetter.get()
                        .logEvent("videoSharePageClick") {
                            putString("task_id", taskId)
                            putString("from_page", "\u9996\u9875\u529f\u80fd")
                            putString("btn_name", it.analyticsName)
                        }
                },
                mediaContent = {
                    stateHolder.saveData?.let {
                        if (it.type == MediaType.VIDEO) {
                            // The factory runs once, when the view is created, so the player is
                            // initialised and started only then. The empty update block means
                            // recompositions never rebind it. Inside the factory, it is the
                            // Context, not saveData.
                            AndroidView(
                                factory = {
                                    TextureView(it).apply {
                                        stateHolder.initPlayer(
                                            requireContext(),
                                            this
                                        )
                                        stateHolder.play()
                                    }
                                },
                                modifier = Modifier.fillMaxSize(),
                                update = {},
                            )
                        } else {
                            // Images are loaded from the file path of saveUri rather than from the
                            // Uri itself.
                            GlideImage(
                                model = it.saveUri.path,
                                contentDescription = null,
                                modifier = Modifier.fillMaxSize(),
                            )
                        }
                    }
                },
            )
        }
    }

    /**
     * Set during a seek drag and read when the drag ends. See onSeekChange and onSeekFinished.
     */
    private var resumeAfterSeek = false
    val stateHolder by viewModel<SaveStateHolder>()
    private val reviewHolder by viewModel<GoogleReviewStateHolder>()

    override fun onDestroy() {
        super.onDestroy()
        // This runs when the fragment is destroyed, not just its view. A recreated view therefore
        // keeps the same holder.
        stateHolder.destroy()
    }

    override fun onPause() {
        super.onPause()
        stateHolder.pause()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        repeatOnCreated {
            // System back goes through popBack, just like the toolbar back button.
            registerOnBackPressedCallback(true) {
                popBack()
            }
        }
    }

    private fun popBack() {
        // Navigation runs inside reviewHolder's viewModelScope after the suspending calls finish.
        // The jump_to_google_review result is set only when a prompt is due, and it is set before
        // navigateUp so the previous destination can read it.
        reviewHolder.viewModelScope.launch {
            reviewHolder.increaseShareTimes()
            val reviewTips = reviewHolder.isNeedShowGoogleReview()
            if (reviewTips) {
                navController.setResult("jump_to_google_review", true)
            }
            navController.navigateUp()
        }
    }
}
