/*
 * Hosts the AI replace editor: a Compose screen that wraps a native canvas, forwards brush,
 * slider, undo/redo and prompt input to MagicReplaceStateHolder, and reacts to its generation
 * state. Flows from the state holder drive every dialog and control state. A SUCCESS state opens
 * the save screen, and FAILURE offers retry or cancel. The canvas container is created once per
 * screen instance and handed to the state holder's engine before any editing.
 */
package com.nordadex.beautyplusvideo.business.magic.replace

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.lifecycleScope
import com.nordadex.androidx.core.extension.repeatOnCreated
import com.nordadex.androidx.navigation.fragment.screen.ScreenRoute
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.basic.BasicScreen
import com.nordadex.beautyplusvideo.business.magic.dialog.MagicAiLoadingDialogView
import com.nordadex.beautyplusvideo.business.magic.dialog.MagicReplacePromptDialog
import com.nordadex.beautyplusvideo.business.magic.save.startMagicSaveScreen
import com.nordadex.beautyplusvideo.business.subscription.SubAnalyticsSource
import com.nordadex.beautyplusvideo.dialog.AlertDialog
import com.nordadex.beautyplusvideo.dialog.AlertDialogStyle
import com.nordadex.beautyplusvideo.dialog.loadingDialogWithCancelable
import com.nordadex.beautyplusvideo.style.LocalAppColors
import com.nordadex.konnect.logger.Logger
import com.nordadex.pixcontainer.PECanvasContainer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import navarg.ArgType
import navarg.NavArgBuilder
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Screen entry for replacing a region of the image with AI-generated content, reached through the
 * route in definition.
 */
class MagicReplaceScreen : BasicScreen() {

    companion object {

        /**
         * Shared route object used to navigate here and to declare the required task_id argument.
         */
        val definition = ScreenDefinition()
    }

    /**
     * State holder resolved through Koin's viewModel delegate, so it lives as long as this
     * fragment.
     */
    private val stateHolder: MagicReplaceStateHolder by viewModel()
    /**
     * Keeps the native canvas across recompositions so that initPEEngine runs only on first
     * creation, not on every AndroidView factory call.
     */
    private var canvas: PECanvasContainer? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection runs in the view lifecycle scope, so it stops when the view is destroyed and
        // restarts with the next view.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            stateHolder.aiGenerateState.collect {
                Logger
                    .log("MagicBackground") { "collect aiGenerateState:$it" }
                when (it) {
                    // After navigating, the state is reset to IDLE so that a later emission or
                    // re-collection does not open the save screen again.
                    MagicReplaceStateHolder.AiGenerateState.SUCCESS -> {
                        this@MagicReplaceScreen.navController.startMagicSaveScreen(
                            source = SubAnalyticsSource.AI_REPLACE,
                            analyticsKeyEditFuncValue = "\u667a\u80fd\u66ff\u6362:3"
                        )
                        //防止多次进入
                        stateHolder.updateAiGenerateState(MagicReplaceStateHolder.AiGenerateState.IDLE)
                    }

                    else -> {}
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        repeatOnCreated {
            // The callback starts disabled and is enabled only while the text field is shown. A
            // back press then closes the prompt field instead of leaving the screen.
            val callback = registerOnBackPressedCallback(enabled = false) {
                if (stateHolder.isTextFieldShow.value) {
                    stateHolder.isTextFieldShow.value = false
                }
            }
            // Keeps the callback's enabled flag in step with the text field visibility, e.g. true
            // while the keyboard is up.
            stateHolder.isTextFieldShow.collect {
                callback.isEnabled = it
            }
        }
    }

    override fun onCreateView(): @Composable () -> Unit {
        return {
            val isGenerateEnable by stateHolder.isGenerateEnable.collectAsState()
            val content by stateHolder.editContent.collectAsState()
            val isTextFieldShow by stateHolder.isTextFieldShow.collectAsState()
            val isCanRedo by stateHolder.canRedo.collectAsState()
            val isCanUndo by stateHolder.canUndo.collectAsState()
            // Inverted because onDaubModeSelected stores the negation. Selecting the left daub
            // option (true) sets isEnabled to false, so this reads true again.
            val isSegmentVisible = !stateHolder.peSegmentStateHolder.isEnabled.collectAsState().value
            val isSegmentLocked by stateHolder.peSegmentStateHolder.isReady.collectAsState()
            val penValue by stateHolder.editModeData.sizeFlow.collectAsState()
            val eraseValue by stateHolder.editModeData.strengthFlow.collectAsState()

            MagicReplaceScreenView(
                renderContent = {
                    val appColors = LocalAppColors.current
                    AndroidView(
                        modifier = Modifier.fillMaxSize(),
                        factory = {
                            canvas?.let {
                                canvas!!
                            } ?: run {
                                val container = PECanvasContainer(it)
                                // The pair is (bgB, bgCanva) converted to ARGB ints and must be
                                // set before initPEEngine uses the container.
                                stateHolder.peSegmentStateHolder.selectedRange.value =
                                    appColors.bgB.toArgb() to appColors.bgCanva.toArgb()

                                canvas = container
                                stateHolder.initPEEngine(container)
                                canvas!!
                            }
                            canvas?.setGLBackgroundColor(appColors.bgCanva.toArgb())
                            canvas!!
                        }, update = {
                        }
                    )
                },
                onLeadingContentClick = {
                    navController.navigateUp()
                },
                onTrailingContentClick = {
                    if (isGenerateEnable) {
                        // Generation runs only when the state holder reports the prompt as usable.
                        // Otherwise a short toast explains that text is missing.
                        stateHolder.generate()
                    } else {
                        Toast.makeText(
                            requireContext(),
                            R.string.copy_ai_generate_no_text,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                },
                onTextFiledDone = {
                    stateHolder.generate()
                },
                isTextFieldShow = isTextFieldShow,
                onKeyBoardChanged = {
                    stateHolder.isTextFieldShow.value = it
                },
                editContentText = content,
                onEditContentChanged = {
                    stateHolder.updateEditContent(it)
                },
                isGenerateEnable = isGenerateEnable,
                progressCallback = { editValue, value ->
                    if (editValue == 0) {
                        stateHolder.editModeData.sizeFlow.value = value
                    } else {
                        stateHolder.editModeData.strengthFlow.value = value
                    }
                    stateHolder.peSegmentStateHolder.sliderValue.value = value
                },
                onSliderThumbPressed = {
                    stateHolder.peSegmentStateHolder.isDirty.value = it
                },
                onAutoModeSelected = {
                    stateHolder.peSegmentStateHolder.isReady.value = it
                },
                onDaubModeSelected = {
                    stateHolder.peSegmentStateHolder.isEnabled.value = !it
                },
                onDaubConfirm = {
                    stateHolder.isTextFieldShow.value = true
                },
                isAutoModeSelected = isSegmentLocked,
                isDaubLeftSelected = isSegmentVisible,
                leftProgress = penValue,
                rightProgress = eraseValue,
                onRedo = {
                    stateHolder.redo()
                },
                onUndo = {
                    stateHolder.undo()
                },
                onRedoEnable = isCanRedo,
                onUndoEnable = isCanUndo
            )

            //ai生成Loading
            val isAiGenerateState = remember { stateHolder.aiGenerateState.map {
                it != MagicReplaceStateHolder.AiGenerateState.IDLE
            }.stateIn(
                scope = lifecycleScope,
                initialValue = false,
                started = SharingStarted.WhileSubscribed(
                    stopTimeoutMillis = 0, replayExpirationMillis = Long.MAX_VALUE
                )
            ) }.collectAsState()
            // Shown for every state except IDLE, including FAILURE. The dialog's cancel action
            // routes to cancelAiLoading.
            if (isAiGenerateState.value) {
                MagicAiLoadingDialogView({
                    stateHolder.cancelAiLoading()
                })
            }

            //ai生成失败弹窗
            val isAiGenerateFailState = remember { stateHolder.aiGenerateState.map {
                // Same sharing setup as the loading flag, but true only for FAILURE.
                MagicReplaceStateHolder.AiGenerateState.FAILURE == it
            }.stateIn(
                scope = lifecycleScope,
                initialValue = false,
                started = SharingStarted.WhileSubscribed(
                    stopTimeoutMillis = 0, replayExpirationMillis = Long.MAX_VALUE
                )
            ) }.collectAsState()

            if (isAiGenerateFailState.value) {
                // Retry calls generate again with the current content, and back calls
                // cancelAiLoading.
                AlertDialog(
                    title = R.string.copy_ai_generate_failed_title,
                    content = R.string.copy_ai_generate_failed_messsage,
                    positive = R.string.copy_retry,
                    negative = R.string.copy_back,
                    onPositive = {
                        stateHolder.generate()
                    },
                    onNegative = {
                        stateHolder.cancelAiLoading()
                    },
                    style = AlertDialogStyle.VERTICAL
                )
            }

            //prompt提示弹窗
            val needShowPrompt = remember { mutableStateOf(false) }
            // Keyed on Unit, so it runs once each time this content enters composition. It waits
            // 300 ms before asking whether the prompt hint is still needed.
            LaunchedEffect(Unit) {
                delay(300)
                needShowPrompt.value = stateHolder.isNeedShowPrompt()
            }
            if (needShowPrompt.value) {
                // Dismissing both hides the dialog now and persists the choice through
                // setNeedShowPrompt(false).
                MagicReplacePromptDialog({
                    needShowPrompt.value = false
                    stateHolder.setNeedShowPrompt(false)
                })
            }

            //加载中
            if (stateHolder.peSegmentStateHolder.postLoadingEffectFlow.collectAsState().value) {
                loadingDialogWithCancelable(false)
            }
        }
    }

    /**
     * Registers the screen under the path f_ai_replace.
     */
    class ScreenDefinition : ScreenRoute<MagicReplaceScreen>(
        path = "f_ai_replace"
    ) {
        /**
         * task_id is a non-nullable string with no default, so every navigation to this route must
         * supply it.
         */
        override fun NavArgBuilder.configure() {
            argument(
                name = "task_id",
                type = ArgType.StringType,
                nullable = false,
                defaultValue = null
            )
        }

    }

}
