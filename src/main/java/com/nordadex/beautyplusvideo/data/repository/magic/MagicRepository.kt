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
import kotlinx.coroutines.flow.n1_2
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

    var processMessage: ProcessMessage? = null
    var bodyDetector: BodyDetector? = null

    /**
     * The album entry comes first, followed by six icon presets that each carry a prompt.
     */
    val recommendedPresets: ArrayList<MagicPreset> = arrayListOf(
        MagicPreset.ImageItem(AlbumScreen.routeInstance),
        MagicPreset.IconItem(R.drawable.ic_magic_recommended_1, "On the street, next to tall buildings, warm, afternoon"),
        MagicPreset.IconItem(R.drawable.ic_magic_recommended_2, "on the fancy dinner table decorated with candles and plants, a checkered table cloth is on the table"),
        MagicPreset.IconItem(R.drawable.ic_magic_recommended_3, "on the beach, some palm trees around, and the sun is shining brightly, a blue ocean in the background"),
        MagicPreset.IconItem(R.drawable.ic_magic_recommended_4, "in the middle of a deep forest with trees and leaves on the ground, autumn, afternoon, warmth"),
        MagicPreset.IconItem(R.drawable.ic_magic_recommended_5, "On white veil decorated with small flowers"),
        MagicPreset.IconItem(R.drawable.ic_magic_recommended_6, "Surrounded by bunches of flowers, some leaves"),
    )

    /**
     * The detector's environment must be a PEEnvironment or this cast throws. Clearing the field
     * makes detectBody build a new detector on next use.
     */
    override suspend fun onCleared() {
        super.onCleared()
        bodyDetector?.apply {
            (environment.value as PEEnvironment).release()
        }
        bodyDetector = null
    }

    var inpaintingStates = ArrayList<n1_2<InpaintingResult>>()

    /**
     * This holds the list object inpaintingStates had at construction. Assigning a new list to
     * inpaintingStates later does not update it.
     */
    val inpaintingStateFlows: List<n1_2<InpaintingResult>> = inpaintingStates

    suspend fun detectBody(bitmap: Bitmap): Boolean {
        if (bodyDetector == null) {
            bodyDetector = BodyDetector(App.context)
        }
        return bodyDetector?.detectBody(bitmap) ?: false
    }

    /**
     * Suspends until the first TotextEvent arrives. It throws NoSuchElementException if the flow
     * ends without one.
     */
    suspend fun getImageClassification(scope: CoroutineScope, uri: Uri): TotextEvent {
        return classificationRepository.classifyImage(scope, uri)
            .filterIsInstance<TotextEvent>()
            .first()
    }

    var magicBgStates = ArrayList<Any>()

    suspend fun process(
        scope: CoroutineScope,
        originalBitmap: Bitmap,
        maskBitmap: Bitmap,
        prompt: String,
        width: Int,
        height: Int
    ): Flow<BackgroundResult> {
        // UNLIMITED capacity means send never suspends, so Progress can be queued before anyone
        // collects the returned flow.
        val channel = Channel<BackgroundResult>(Channel.UNLIMITED)
        channel.send(BackgroundResult.Progress())
        scope.launch {
            val originalPath = ImageUtils.getImagePath(originalBitmap)
            val maskPath = ImageUtils.getImagePath(maskBitmap)
            // Kept so reprocess can rerun with the same inputs. isMagicBackground=true routes
            // reprocess to reprocessMagicBackground.
            processMessage = ProcessMessage(
                originalUrl = originalPath,
                maskUrl = maskPath,
                steps = MagicBgConfig.STEP,
                prompt = prompt,
                imageWidth = width,
                imageHeight = height,
                isMagicBackground = true,
                isPortrait = BaseApp.isPortrait
            )
            val images = ImageUtils.instance.saveMagicBgImagesWithAdjust(
                App.context,
                originalBitmap,
                maskBitmap,
                arrayListOf(),
                MagicBgConfig.STEP,
                prompt,
                width, height
            )
            // Images are persisted before Success is sent, so a collector that sees Success can
            // rely on them being saved.
            magicBgPreferences.saveMagicBgPreferences(images)
            channel.send(BackgroundResult.Success(images))
        }
        // The channel is never closed, so collection does not complete after Success. Callers take
        // the first matching item rather than waiting for the end.
        return channel.receiveAsFlow()
    }

    suspend fun processInpainting(
        scope: CoroutineScope,
        originalBitmap: Bitmap,
        maskBitmap: Bitmap,
        prompt: String, steps: Int
    ): Flow<BackgroundResult> {
        val channel = Channel<BackgroundResult>(Channel.UNLIMITED)
        channel.send(BackgroundResult.Progress())
        scope.launch {
            val originalPath = ImageUtils.getImagePath(originalBitmap)
            val maskPath = ImageUtils.getImagePath(maskBitmap)
            // The inpainting path records zero size and a fixed portrait flag.
            processMessage = ProcessMessage(
                originalUrl = originalPath,
                maskUrl = maskPath,
                isMagicBackground = false,
                steps = steps,
                prompt = prompt,
                imageWidth = 0,
                imageHeight = 0,
                isPortrait = true
            )
            // Only the first output of the first InpaintingList event is kept. If that list is
            // empty, indexing throws inside the launched coroutine and no Success is sent.
            val output = imageInpaintingRepository.inpaint(App.context, originalPath, maskPath, 1, steps, prompt, "")
                .filterIsInstance<InpaintingEvent.InpaintingList>().first().outputs[0]
            channel.send(BackgroundResult.Success(arrayListOf(output)))
        }
        return channel.receiveAsFlow()
    }

    suspend fun reprocessInpainting(scope: CoroutineScope, index: Int): Flow<BackgroundResult> {
        val channel = Channel<BackgroundResult>(Channel.UNLIMITED)
        channel.send(BackgroundResult.Progress())
        if (processMessage == null) {
            channel.send(
                BackgroundResult.Failure(RuntimeException("can't find last process record"))
            )
        }
        scope.launch {
            // processMessage is read again when the coroutine runs, so a later process call made
            // in between decides which inputs are rerun. When it is null, only Progress and
            // Failure are ever emitted.
            val message = processMessage ?: return@launch
            val output = imageInpaintingRepository.inpaint(
                App.context, message.originalUrl, message.maskUrl, 1, message.steps, message.prompt, ""
            ).filterIsInstance<InpaintingEvent.InpaintingList>().first().outputs[0]
            channel.send(BackgroundResult.Success(arrayListOf(output)))
        }
        return channel.receiveAsFlow()
    }

    suspend fun reprocessMagicBackground(
        scope: CoroutineScope,
        index: Int
    ): Flow<BackgroundResult> {
        val channel = Channel<BackgroundResult>(Channel.UNLIMITED)
        channel.send(BackgroundResult.Progress())
        if (processMessage == null) {
            channel.send(
                BackgroundResult.Failure(RuntimeException("can't find last process record"))
            )
        }
        scope.launch {
            val message = processMessage ?: return@launch
            // The magic-background rerun also goes through inpainting, using only the stored
            // paths, steps and prompt. The stored width, height and portrait flag are not passed.
            val output = imageInpaintingRepository.inpaint(
                App.context, message.originalUrl, message.maskUrl, 1, message.steps, message.prompt, ""
            ).filterIsInstance<InpaintingEvent.InpaintingList>().first().outputs[0]
            channel.send(BackgroundResult.Success(arrayListOf(output)))
        }
        return channel.receiveAsFlow()
    }

    suspend fun reprocess(index: Int, scope: CoroutineScope) {
        // The branch is chosen from the stored message at call time. Each launched job waits only
        // for the first Success and drops it.
        processMessage?.run {
            if (isMagicBackground) {
                scope.launch {
                    // Here `this` is the launched coroutine's scope, so the inner work runs as its
                    // child. The inpainting branch passes the outer scope instead.
                    reprocessMagicBackground(this, index)
                        .filterIsInstance<BackgroundResult.Success>().first()
                }
            } else {
                scope.launch {
                    reprocessInpainting(scope, index)
                        .filterIsInstance<BackgroundResult.Success>().first()
                }
            }
        }
    }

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
