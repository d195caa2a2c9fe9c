/*
 * A screen that lets the user replace a photo's background with an AI-generated one, drawing the
 * photo in a PECanvasContainer embedded in Compose. All state lives in a
 * MagicBackgroundStateHolder, which Koin resolves with the CutoutRepository as its parameter. Two
 * view-lifecycle collectors react to the holder's generation and classification states by
 * navigating, showing toasts and resetting each state to IDLE. The composable reads the same flows
 * to decide which dialogs to show. UI callbacks write straight into the holder's flows, and every
 * isProcessing change resets the canvas through the collector started in onCreate.
 */
package com.nordadex.beautyplusvideo.business.magic.background

import android.graphics.RectF
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.lifecycleScope
import com.nordadex.androidx.arch.core.data.datasource.media.MediaType
import com.nordadex.androidx.core.extension.repeatOnCreated
import com.nordadex.androidx.navigation.fragment.screen.ScreenRoute
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.basic.BasicScreen
import com.nordadex.beautyplusvideo.business.album.startAlbumScreen
import com.nordadex.beautyplusvideo.business.magic.dialog.MagicAiLoadingDialogView
import com.nordadex.beautyplusvideo.business.magic.dialog.MagicPromptDialogView
import com.nordadex.beautyplusvideo.business.magic.save.startMagicSaveScreen
import com.nordadex.beautyplusvideo.business.subscription.SubAnalyticsSource
import com.nordadex.beautyplusvideo.data.repository.CutoutRepository
import com.nordadex.beautyplusvideo.dialog.AlertDialog
import com.nordadex.beautyplusvideo.dialog.AlertDialogStyle
import com.nordadex.beautyplusvideo.dialog.loadingDialogWithCancelable
import com.nordadex.beautyplusvideo.style.LocalAppColors
import androidx.compose.ui.text.input.AnalyticsGetter
import com.nordadex.konnect.logger.Logger
import com.nordadex.pixcontainer.PECanvasContainer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.parametersOf
import preset.MagicPreset
import kotlin.LazyThreadSafetyMode

/**
 * The opt-in covers the Koin resolveViewModel call that builds the state holder below.
 */
@OptIn(KoinInternalApi::class)
class MagicBackgroundScreen : BasicScreen() {
    /**
     * Resolved from Koin when the screen is constructed, then handed to the state holder as a
     * parameter.
     */
    private val repository: CutoutRepository = get()
    /**
     * Null until the AndroidView factory first runs, then kept so a later factory call reuses the
     * same container and engine.
     */
    private var canvasContainer: PECanvasContainer? = null
    /**
     * Resolved against this screen's viewModelStore, so the holder is the one stored there rather
     * than a new object for each access.
     */
    private val stateHolder: MagicBackgroundStateHolder by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            MagicBackgroundStateHolder::class,
            viewModelStore,
            extras = defaultViewModelCreationExtras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = { parametersOf(repository) }
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the album screen that the ImageItem
        // branch below opens.
        stateHolder.tryToGenerateDescription()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //监听AI背景生成结果
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // Collected in the view lifecycle scope on Main, so collection stops with the view and
            // navigation runs on the UI thread.
            stateHolder.aiGenerateState.collect {
                Logger.d("MagicBackground") { "collect aiGenerateState:$it" }
                when (it) {
                    MagicBackgroundStateHolder.AiGenerateState.SUCCESS -> {
                        // The second argument codes the path taken: 2 for a recommended preset, 1
                        // for a generated description, otherwise 3. useRecommended is checked
                        // first, so it wins when both flags are true.
                        navController.startMagicSaveScreen(
                            SubAnalyticsSource.MAGIC_BG,
                            "{智能背景:${if (stateHolder.useRecommended) 2 else if (stateHolder.useGenerateDescription) 1 else 3}}"
                        )
                        // Back to IDLE so the loading dialog, shown for any non-IDLE value, closes
                        // and a later re-collection does not navigate again.
                        stateHolder.updateAiGenerateState(MagicBackgroundStateHolder.AiGenerateState.IDLE)
                    }

                    else -> {}
                }
            }
        }
        //监听图片分类结果
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // Classification reuses the AiGenerateState values; both terminal states are reset to
            // IDLE so the cancelable loading dialog closes.
            stateHolder.classifyImageState.collect {
                Logger.d("MagicBackground") { "collect classifyImageState:$it" }
                when (it) {
                    MagicBackgroundStateHolder.AiGenerateState.FAILURE -> {
                        Toast.makeText(context, R.string.copy_server_error, Toast.LENGTH_SHORT).show()
                        stateHolder.updateClassifyImageState(MagicBackgroundStateHolder.AiGenerateState.IDLE)
                    }
                    MagicBackgroundStateHolder.AiGenerateState.SUCCESS -> {
                        stateHolder.updateClassifyImageState(MagicBackgroundStateHolder.AiGenerateState.IDLE)
                    }
                    else -> {}
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        repeatOnCreated {
            // Every value isProcessing emits, true or false, resets the PE canvas, so entering and
            // leaving edit mode both redraw it.
            stateHolder.peSegmentStateHolder.isProcessing.collect {
                stateHolder.resetPeCanvas()
            }
        }
    }

    /**
     * Each flow is collected as Compose state, so any change recomposes the screen and the dialogs
     * below.
     */
    override fun onCreateView(): @Composable () -> Unit = {
        val generateEnable by stateHolder.isGenerateEnable.collectAsState()
        val editContent by stateHolder.editContent.collectAsState()
        val peSegmentEnable by stateHolder.peSegmentStateHolder.isProcessing.collectAsState()
        val canRedo by stateHolder.canRedo.collectAsState()
        val canUndo by stateHolder.canUndo.collectAsState()
        val isEraser = !stateHolder.peSegmentStateHolder.isEnabled.collectAsState().value
        val isReverse by stateHolder.peSegmentStateHolder.isReady.collectAsState()
        val brushSize by stateHolder.editModeData.opacity.collectAsState()
        val zoomLevel by stateHolder.editModeData.softness.collectAsState()
        val isPromptShowing by stateHolder.isPromptShowing.collectAsState()
        val isSegmenting by stateHolder.peSegmentStateHolder.postLoadingEffectFlow.collectAsState()
        var canvasPadding by remember { mutableStateOf(RectF()) }
        val recommendedList = stateHolder.recommendedList
        // AI背景生成进度
        val aiGenerateState by remember {
            // Any state other than IDLE counts as busy, so FAILURE keeps this flag true as well as
            // raising the failure alert. Wrapping in remember stops the mapped flow from being
            // rebuilt on each recomposition.
            stateHolder.aiGenerateState
                .map { if (it == MagicBackgroundStateHolder.AiGenerateState.IDLE) false else true }
        }.collectAsState(false)
        // 图片分类进度
        val classifyImageState by remember {
            stateHolder.classifyImageState
                .map { if (it == MagicBackgroundStateHolder.AiGenerateState.IDLE) false else true }
        }.collectAsState(false)
        // AI背景生成失败
        val aiGenerateFailed by remember {
            // Only FAILURE raises the retry alert; SUCCESS is handled by the collector in
            // onViewCreated.
            stateHolder.aiGenerateState
                .map { it == MagicBackgroundStateHolder.AiGenerateState.FAILURE }
        }.collectAsState(false)

        MagicBackgroundScreenView(
            {
                // Read here in composable scope because the factory lambda below cannot read
                // composition locals.
                val colors = LocalAppColors.current
                //画布
                AndroidView(
                    factory = { ctx ->
                        if (null == canvasContainer) {
                            // On the first run the selection colours are seeded as an
                            // accent/background ARGB pair. The field is assigned before
                            // initPEEngine because that call dereferences it.
                            val container = PECanvasContainer(ctx)
                            stateHolder.peSegmentStateHolder.selectedRange.value =
                                Pair(colors.accent.toArgb(), colors.background.toArgb())
                            canvasContainer = container
                            stateHolder.initPEEngine(canvasContainer!!)
                        }
                        canvasContainer?.setGLBackgroundColor(colors.background.toArgb())
                        canvasContainer!!
                    },
                    Modifier.fillMaxSize(), update = {
                        val padding = canvasPadding
                        canvasContainer?.canvasPaddingTop = padding.top
                        canvasContainer?.canvasPaddingLeft = padding.left
                        canvasContainer?.canvasPaddingRight = padding.right
                        canvasContainer?.canvasPaddingBottom = padding.bottom
                    })
            },
            {
                // The back action only pops the navigation stack.
                navController.navigateUp()
            },
            {
                // generateEnable is the value from the last composition; when false a toast is
                // shown and nothing is generated.
                if (generateEnable) {
                    stateHolder.generate()
                } else {
                    Toast.makeText(requireContext(), R.string.copy_ai_generate_no_text, Toast.LENGTH_SHORT).show()
                }
            },
            recommendedList,
            { item ->
                when (item) {
                    is MagicPreset.IconItem -> {
                        // A preset icon generates straight from its prompt, with the flag set to
                        // true.
                        stateHolder.generate(item.prompt, true)
                    }
                    is MagicPreset.ImageItem -> {
                        // An image preset opens the album filtered to images, then marks the jump
                        // on the holder.
                        navController.startAlbumScreen(
                            getString(R.string.copy_ai_bg),
                            null,
                            MediaType.IMAGE
                        )
                        stateHolder.markJumpToAlbum()
                    }
                }
            },
            {
                // Entering edit mode; the onCreate collector resets the canvas on this change.
                stateHolder.peSegmentStateHolder.isProcessing.value = true
            },
            {
                stateHolder.generate()
            },
            {
                // Writing this state makes the AndroidView update block run again and apply the
                // new padding.
                canvasPadding = it
            },
            peSegmentEnable,
            editContent,
            {
                stateHolder.updateEditContent(it)
            },
            generateEnable,
            { type, value ->
                if (type == 0) {
                    // Type 0 writes opacity, which the screen reads back as brushSize; any other
                    // type writes softness, read back as zoomLevel.
                    stateHolder.editModeData.opacity.value = value
                } else {
                    stateHolder.editModeData.softness.value = value
                }
                // Both slider types also mirror their value into sliderValue.
                stateHolder.peSegmentStateHolder.sliderValue.value = value
            },
            {
                stateHolder.peSegmentStateHolder.isDirty.value = it
            },
            {
                // The event is logged before isReady changes; edit_func records which of the two
                // cut-out modes was picked.
                AnalyticsGetter.get().logEvent("videoedit_func_click") {
                    putString("task_id", taskId)
                    putString("page_name", "首页")
                    putString("from", "图片编辑")
                    putString("edit_func", if (it) "智能抠图" else "手动抠图")
                }
                // isReady is read back into the view as isReverse.
                stateHolder.peSegmentStateHolder.isReady.value = it
            }, {
                // Stored inverted: passing true clears isEnabled, which the view reads as isEraser
                // = true.
                stateHolder.peSegmentStateHolder.isEnabled.value = !it
            }, {
                // true keeps the edited segment state, false discards it.
                if (it) stateHolder.saveSegmentState() else stateHolder.resetSegmentState()
                // Leaving editing mode here also fires the isProcessing collector in onCreate,
                // which resets the canvas after the save or reset above.
                stateHolder.peSegmentStateHolder.isProcessing.value = false
            },
            isReverse,
            isEraser,
            brushSize, zoomLevel, {
                // Redo and undo are enabled by the canRedo and canUndo flows collected above.
                stateHolder.redo()
            }, {
                stateHolder.undo()
            }, canRedo, canUndo
        )
        if (isPromptShowing) {
            // Both callbacks only close the prompt.
            MagicPromptDialogView(false, {
                stateHolder.closeMagicPrompt()
            }, {
                stateHolder.closeMagicPrompt()
            })
        }
        if (aiGenerateState) {
            // Shown for every non-IDLE generation state, FAILURE included.
            MagicAiLoadingDialogView({
                stateHolder.cancelAiLoading()
            })
        }
        if (classifyImageState) {
            // Cancelling the classification dialog calls cancelGenerateDescription on the holder.
            loadingDialogWithCancelable(true, onCancel = {
                stateHolder.cancelGenerateDescription()
            })
        }

        if (aiGenerateFailed) {
            // Retry calls retry; the back button cancels loading through the same path as the
            // loading dialog.
            AlertDialog(R.string.copy_ai_generate_failed_title,
                R.string.copy_ai_generate_failed_messsage,
                R.string.copy_retry,
                R.string.copy_back,
                {
                    stateHolder.retry()
                },
                {
                    stateHolder.cancelAiLoading()
                },
                style = AlertDialogStyle.VERTICAL
            )
        }

        if (isSegmenting) {
            // Not cancelable, so it stays up for as long as postLoadingEffectFlow is true.
            loadingDialogWithCancelable(false)
        }
    }

    /**
     * Binds the route name "f_ai_bg" to this screen type.
     */
    class ScreenInfo : ScreenRoute<MagicBackgroundScreen>("f_ai_bg")

    companion object {
        /**
         * A single shared route object that callers use to reach this screen.
         */
        val screenInfo = ScreenInfo()
    }
}
