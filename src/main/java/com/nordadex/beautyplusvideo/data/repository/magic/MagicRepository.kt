/*
 * Drives the magic background and inpainting features: it offers preset prompts, detects bodies in
 * bitmaps, classifies images, and starts remote inpainting jobs whose results it reports through
 * flows. Each process or reprocess call makes an unlimited channel and queues a Progress event
 * first. It then launches the work in the caller's scope and returns the channel as a flow, so the
 * caller gets events as the launched work sends them. Per-result state lives in inpaintingStates
 * and is exposed read-only through inpaintingStateFlows. Reprocessing reads processMessage, which
 * must already hold the inputs of an earlier run; without it the reprocess calls queue a Failure
 * and do no work.
 */
package com.nordadex.beautyplusvideo.data.repository.magic

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.arch.core.data.repository.Repository
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.album.AlbumScreen
import com.nordadex.beautyplusvideo.business.album.BodyDetector
import com.nordadex.beautyplusvideo.data.datasource.preferences.PlaybackPreferencesStore
import com.nordadex.beautyplusvideo.data.datasource.preferences.ProfilePreferencesStore
import com.nordadex.beautyplusvideo.data.repository.ClassificationRepository
import com.nordadex.beautyplusvideo.data.repository.inpainting.ImageInpaintingRepository
import com.nordadex.beautyplusvideo.pixengine.PEEnvironment
import com.nordadex.kmp.image.totext.TotextEvent
import com.nordadex.kmp.inpainting.InpaintingResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import preset.MagicPreset

class MagicRepository(
    context: Context,
    val magicBgPreferences: PlaybackPreferencesStore,
    val magicReplacePreferences: ProfilePreferencesStore,
    val classificationRepository: ClassificationRepository,
    val imageInpaintingRepository: ImageInpaintingRepository,
) : Repository("magicBg", 1) {

    /**
     * Inputs of the last run. reprocess picks its route from isMagicBackground, and
     * reprocessInpainting and reprocessMagicBackground fail when this is null.
     */
    var processMessage: ProcessMessage? = null
    /**
     * Created lazily by detectBody on first use and released by onCleared, which sets it back to
     * null so the next detectBody builds a new one.
     */
    var bodyDetector: BodyDetector? = null

    /**
     * Feeds the preset picker: the first entry is an image item tied to the album route, and each
     * later entry pairs a drawable with a scene description.
     */
    val recommendedPresets: ArrayList<MagicPreset> = arrayListOf(
        MagicPreset.ImageItem(AlbumScreen.AlbumRoute),
        MagicPreset.IconItem(R.drawable.ic_magic_recommended_1, "On the street, next to tall buildings, warm, afternoon"),
        MagicPreset.IconItem(R.drawable.ic_magic_recommended_2, "on the fancy dinner table decorated with candles and plants, a checkered table cloth is on the table"),
        MagicPreset.IconItem(R.drawable.ic_magic_recommended_3, "on the beach, some palm trees around, and the sun is shining brightly, a blue ocean in the background"),
        MagicPreset.IconItem(R.drawable.ic_magic_recommended_4, "in the middle of a deep forest with trees and leaves on the ground, autumn, afternoon, warmth"),
        MagicPreset.IconItem(R.drawable.ic_magic_recommended_5, "On white veil decorated with small flowers"),
        MagicPreset.IconItem(R.drawable.ic_magic_recommended_6, "Surrounded by bunches of flowers, some leaves"),
    )

    suspend fun onCleared() {
        // The cast requires the detector's environment value to be a PEEnvironment; any other type
        // throws ClassCastException here, before the field is cleared.
        bodyDetector?.apply {
            (environment.value as PEEnvironment).release()
        }
        bodyDetector = null
    }

    var inpaintingStates = ArrayList<MutableStateFlow<InpaintingResult>>()

    /**
     * The same list object as inpaintingStates, typed as read-only StateFlows, so states added to
     * inpaintingStates show through here while callers cannot emit into them.
     */
    val inpaintingStateFlows: List<StateFlow<InpaintingResult>> = inpaintingStates

    suspend fun detectBody(bitmap: Bitmap): Boolean {
        if (bodyDetector == null) {
            // Built with App.context rather than the constructor's context.
            bodyDetector = BodyDetector(App.context)
        }
        return bodyDetector?.detectBody(bitmap) ?: false
    }

    /**
     * Waits for the first TotextEvent from the classification flow and skips events of other
     * types. first() then cancels the rest of that flow, and it throws NoSuchElementException if
     * the flow ends without one.
     */
    suspend fun getImageClassification(scope: CoroutineScope, uri: Uri): TotextEvent {
        return classificationRepository.classifyImage(scope, uri)
            .filterIsInstance<TotextEvent>()
            .first()
    }

    var magicBgStates = ArrayList<MutableStateFlow<InpaintingResult>>()

    suspend fun process(
        scope: CoroutineScope,
        src: Bitmap,
        mask: Bitmap,
        description: String,
        batchSize: Int,
        samplingSteps: Int
    ): Flow<BackgroundResult> {
        // UNLIMITED capacity means send never suspends, so the Progress below is queued before any
        // collector exists and the launched work never waits on a slow collector.
        val channel = Channel<BackgroundResult>(Channel.UNLIMITED)
        channel.send(BackgroundResult.Progress())
        scope.launch {
            // Uploads both bitmaps, starts batchSize inpaintings into inpaintingStates and sends
            // Success once one of them succeeded (Failure once all failed).
            processBackground(scope, src, mask, channel, batchSize, description, samplingSteps)
        }
        // receiveAsFlow reads the channel directly, so it suits one collector; a second collector
        // would split the events between them.
        return channel.receiveAsFlow()
    }

    suspend fun processInpainting(
        scope: CoroutineScope,
        originalBitmap: Bitmap,
        maskBitmap: Bitmap,
        prompt: String,
        ratio: Int
    ): Flow<BackgroundResult> {
        val channel = Channel<BackgroundResult>(Channel.UNLIMITED)
        // Same pattern as process: Progress first, then processInpaintingInternal runs with ratio
        // and prompt in the caller's scope.
        channel.send(BackgroundResult.Progress())
        scope.launch {
            processInpaintingInternal(scope, originalBitmap, maskBitmap, channel, ratio, prompt)
        }
        return channel.receiveAsFlow()
    }

    suspend fun reprocessInpainting(scope: CoroutineScope, index: Int): Flow<BackgroundResult> {
        val channel = Channel<BackgroundResult>(Channel.UNLIMITED)
        channel.send(BackgroundResult.Progress())
        // The Failure is queued after Progress, so a collector sees Progress then Failure; the
        // launched block below then returns at its own null check without doing any work.
        if (processMessage == null) {
            channel.send(
                BackgroundResult.Failure(RuntimeException("can't find last process record"))
            )
        }
        scope.launch {
            processMessage ?: return@launch
            // index is the number of results asked for again (the save screen's retry asks for 4).
            reprocessInpaintingBlock(this@MagicRepository, index, scope, channel)
        }
        return channel.receiveAsFlow()
    }

    suspend fun reprocessMagicBackground(
        scope: CoroutineScope,
        index: Int
    ): Flow<BackgroundResult> {
        val channel = Channel<BackgroundResult>(Channel.UNLIMITED)
        channel.send(BackgroundResult.Progress())
        // Same guard as reprocessInpainting: Progress then Failure when there is no stored run,
        // and the launched block returns at its own check.
        if (processMessage == null) {
            channel.send(
                BackgroundResult.Failure(RuntimeException("can't find last process record"))
            )
        }
        scope.launch {
            processMessage ?: return@launch
            reprocessMagicBackgroundBody(this@MagicRepository, index, channel, scope)
        }
        return channel.receiveAsFlow()
    }

    /**
     * Unlike the other calls, this returns nothing and sends no events. It does nothing when
     * processMessage is null, and otherwise launches the redo route that matches
     * isMagicBackground.
     */
    suspend fun reprocess(index: Int, scope: CoroutineScope) {
        processMessage?.run {
            if (isMagicBackground) {
                scope.launch {
                    // Here `this` is the launched coroutine's scope, so the inner work runs as its
                    // child: the result at index is redone into inpaintingStates[index].
                    reprocessMagicBackgroundBlock(this@MagicRepository, index)
                }
            } else {
                scope.launch {
                    // Inside launch, this is the launched coroutine's scope, so both the caller's
                    // scope and that child scope are passed.
                    reprocessInpaintingInternal(scope, this, index)
                }
            }
        }
    }

    /**
     * Snapshot of one run's inputs: the uploaded image and mask URLs, image size, prompt, sampling
     * steps, orientation, and which feature made it, so the reprocess calls need only an index and
     * a scope.
     */
    data class ProcessMessage(
        val originalUrl: String,
        val maskUrl: String,
        val imageWidth: Int,
        val imageHeight: Int,
        val prompt: String,
        val steps: Int,
        val isPortrait: Boolean,
        val isMagicBackground: Boolean
    )
}
