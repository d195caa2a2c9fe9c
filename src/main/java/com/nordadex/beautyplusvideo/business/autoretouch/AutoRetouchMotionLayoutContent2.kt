/*
 * Builds the auto-retouch editing screen from values captured in the constructor: invoke() emits
 * five sibling composables, each tagged with a layoutId. The video render and cover image come
 * first, then an optional tip, the playback toolbar, a row of effect buttons and a page cover
 * whose slider depends on showPageStatus. Button clicks and slider moves go back out through the
 * callback parameters, and button clicks also log a stat event keyed by taskId.
 */
package com.nordadex.beautyplusvideo.business.autoretouch

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.e
import androidx.compose.foundation.layout.f
import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.constraintlayout.compose.u_2

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.business.autoretouch.CoverData
import com.nordadex.beautyplusvideo.business.autoretouch.RetouchEffectData
import com.nordadex.beautyplusvideo.composable.FunctionItem
import com.nordadex.beautyplusvideo.composable.FunctionPage
import com.nordadex.beautyplusvideo.composable.ToolBar
import com.nordadex.beautyplusvideo.composable.ToolBarType
import com.nordadex.beautyplusvideo.style.AppTheme

import kotlin.Pair
import kotlin.Unit

import ui.unit.Density
import ui.unit.dp
import ui.unit.e

// changed, dirty, dirty1 and dirty2 are the Compose change masks handed over by the caller
@OptIn(ExperimentalGlideComposeApi::class)
class AutoRetouchMotionLayoutContent2 constructor(val scope: u_2,
                 val changed: Int,
                 val showTips: Int?,
                 val toolBarType: ToolBarType,
                 val onUndo: () -> Unit,
                 val onRedo: () -> Unit,
                 val onCompare: (Boolean) -> Unit,
                 val dirty1: Int,
                 val isPlaying: Boolean,
                 val onClickPlay: () -> Unit,
                 val dirty: Int,
                 val videoCurrPos: Long,
                 val videoDuration: Long,
                 val onSeekChange: (Float) -> Unit,
                 val onSeekFinished: () -> Unit,
                 val canRedo: Boolean,
                 val canUndo: Boolean,
                 val bottomCoverHeightDp: Float,
                 val pageCoverMaxHeightDp: Float,
                 val showPageStatus: Pair<RetouchEffect?, Any?>,
                 val onCancelEffect: (Any?) -> Unit,
                 val dirty2: Int,
                 val onConfirmEffect: (Any?) -> Unit,
                 val renderContent: @Composable () -> Unit,
                 val coverData: CoverData?,
                 val onClickEffectFunction: (Any?) -> Unit,
                 val taskId: String,
                 val retouchEffectData: RetouchEffectData,
                 val onAcneEffectChange: () -> Unit,
                 val density: Density,
                 val onEffectChange: (Any?) -> Unit
) {

    /**
     * As an operator invoke, an instance is called like a composable function. The children are
     * found by their layoutId strings, so renaming one, including the spellings bottomConver and
     * pageConver, must match wherever those ids are referenced.
     */
    @Composable
    operator fun invoke() {
// constraintId: renderCover
        Box(Modifier.f(1f).layoutId("renderCover"), Alignment.b, false) {
            // renderContent is emitted before the image in the same Box, so the cover image draws
            // on top of the rendered video.
            renderContent()
            // The image shows when either cover or defaultCover is non-null. If coverData itself
            // is null, both safe calls yield null and only renderContent is shown.
            if (coverData?.cover != null || coverData?.defaultCover != null) {
                // When both are set, cover wins over defaultCover through the elvis operator.
                GlideImage(coverData?.cover ?: coverData?.defaultCover, null, Modifier.e()) {
                    // The request builder is returned unchanged, so no extra load options are
                    // added.
                    it
                }
            }
        }
// constraintId: tipsCover
        showTips?.let {
            // This box is composed only while showTips is non-null, and that non-null value is
            // passed as the text argument.
            Box(Modifier.f(1f).h(62.dp).layoutId("tipsCover"), Alignment.b, false) {
                // The background is applied before padding, so the 12.dp horizontal and 8.dp
                // vertical padding sits inside the half-transparent pill.
                Text(
                    text = it,
                    modifier = Modifier.align(
                        alignment = Alignment.f
                    ).background(
                        color = AppTheme.colors.tipsBackground.copy(alpha = 0.5f),
                        shape = r.h.a(50)
                    ).padding(12.dp, 8.dp),
                    color = AppTheme.colors.tipsText,
                    fontSize = 12.e,
                    fontWeight = androidx.compose.ui.text.font.u_2.f
                )
            }
        }
// constraintId: toolCover
        ToolBar(
            Modifier.f(1f).layoutId("toolCover"),
            toolBarType,
            onUndo = onUndo,
            onRedo = onRedo,
            onCompare = {
                onCompare.invoke(it)
            },
            isPlaying = isPlaying,
            onClickPlay = {
                onClickPlay()
            },
            currPos = videoCurrPos,
            duration = videoDuration,
            onSeekChange = {
                onSeekChange.invoke(it)
            },
            onSeekFinished = {
                onSeekFinished()
            },
            canRedo = canRedo,
            canUndo = canUndo
        )
// constraintId: bottomConver
        Row(Modifier.f(1f).h(bottomCoverHeightDp.dp).background(AppTheme.colors.panelBackground, r.h.c(16.dp, 16.dp, 0.dp, 0.dp)).layoutId("bottomConver")
            , Arrangement.i,
            Alignment.l
        ){
            // Each button passes its RetouchEffect to onClickEffectFunction and then logs a stat
            // event. The operation source for that event comes from toolBarType, so the same
            // button logs differently per toolbar type.
            FunctionItem(RetouchEffect.AUTO_BEAUTY.iconFont, RetouchEffect.AUTO_BEAUTY.effectName) {
                onClickEffectFunction(RetouchEffect.AUTO_BEAUTY)
                // The stat call runs after the callback, so it still runs after whatever the
                // callback did, unless the callback throws.
                TraceHelper.onStatPicEditEffectClicked(taskId, MediaEditType.EFFECT_AUTO_RETOUCH_SUB_AUTO_BEAUTY,
                    RetouchHelper.typeToOperationSources(toolBarType))
            }
            FunctionItem(RetouchEffect.SLIM.iconFont, RetouchEffect.SLIM.effectName) {
                onClickEffectFunction(RetouchEffect.SLIM)
                TraceHelper.onStatPicEditEffectClicked(taskId, MediaEditType.EFFECT_AUTO_RETOUCH_SUB_SHRINK,
                    RetouchHelper.typeToOperationSources(toolBarType))
            }
            // SMOOTH logs EFFECT_AUTO_RETOUCH_SUB_SKIN, the same edit type the auto-beauty skin
            // slider reports.
            FunctionItem(RetouchEffect.SMOOTH.iconFont, RetouchEffect.SMOOTH.effectName) {
                onClickEffectFunction(RetouchEffect.SMOOTH)
                TraceHelper.onStatPicEditEffectClicked(taskId, MediaEditType.EFFECT_AUTO_RETOUCH_SUB_SKIN,
                    RetouchHelper.typeToOperationSources(toolBarType))
            }
            // Acne is the only button that passes a third argument,
            // retouchEffectData.isAcneEnabled. Its click calls onAcneEffectChange instead of
            // onClickEffectFunction.
            FunctionItem(RetouchEffect.ACNE.iconFont, RetouchEffect.ACNE.effectName, retouchEffectData.isAcneEnabled) {
                onAcneEffectChange()
                TraceHelper.onStatPicEditEffectClicked(taskId, MediaEditType.EFFECT_AUTO_RETOUCH_SUB_BLEMISH,
                    RetouchHelper.typeToOperationSources(toolBarType))
            }
            FunctionItem(RetouchEffect.DARK_CIRCLES.iconFont, RetouchEffect.DARK_CIRCLES.effectName) {
                onClickEffectFunction(RetouchEffect.DARK_CIRCLES)
                TraceHelper.onStatPicEditEffectClicked(taskId, MediaEditType.EFFECT_AUTO_RETOUCH_SUB_DARK_CIRCLE,
                    RetouchHelper.typeToOperationSources(toolBarType))
            }
        }
// constraintId: pageConver
        FunctionPage(Modifier.layoutId("pageConver").clickable(remember{ MutableInteractionSource() }, null, enabled = true, onClickLabel = null, role = null) {
            // swallows taps on the page cover
        }, pageCoverMaxHeightDp, titleResId = showPageStatus.first?.effectName, sliderContent = {
            when (showPageStatus.first) {
                // The slider is picked from showPageStatus.first. When that is null or another
                // effect, the else branch leaves the slider empty, and the title id is null when
                // first is null.
                RetouchEffect.AUTO_BEAUTY -> {
                    // Auto beauty has three sliders. Each reads its own progress key
                    // (AUTO_BEAUTY_SKIN, _FACE, _BRIGHT) and sends a ChangeSkinSensitive with the
                    // matching edit type and source. Resume sends progress 0 with
                    // EFFECT_AUTO_RETOUCH_SUB_AUTO, and compare does nothing.
                    AutoBeautyPageContent(
                        modifier = Modifier.e().padding(40.dp),
                        value = retouchEffectData.getProgress(RetouchEffect.AUTO_BEAUTY_SKIN),
                        onSkinChange = { progress ->
                            onEffectChange(ChangeSkinSensitive(progress, MediaEditType.EFFECT_AUTO_RETOUCH_SUB_SKIN, OperationSource.AUTO_BEAUTY_SKIN))
                        },
                        face = retouchEffectData.getProgress(RetouchEffect.AUTO_BEAUTY_FACE),
                        onFaceChange = { progress ->
                            onEffectChange(ChangeSkinSensitive(progress, MediaEditType.EFFECT_AUTO_RETOUCH_SUB_FACE, OperationSource.AUTO_BEAUTY_FACE))
                        },
                        bright = retouchEffectData.getProgress(RetouchEffect.AUTO_BEAUTY_BRIGHT),
                        onBrightChange = { progress ->
                            onEffectChange(ChangeSkinSensitive(progress, MediaEditType.EFFECT_AUTO_RETOUCH_SUB_BRIGHT, OperationSource.AUTO_BEAUTY_BRIGHT))
                        },
                        onClickCompare = { },
                        onClickResume = { onEffectChange(ChangeSkinSensitive(0, MediaEditType.EFFECT_AUTO_RETOUCH_SUB_AUTO, OperationSource.AUTO_BEAUTY_RESUME)) }
                    )
                }
                RetouchEffect.SLIM -> {
                    // Slim reads SLIM progress and reports it as EFFECT_AUTO_RETOUCH_SUB_SHRINK
                    // with source AUTO_ENLARGE.
                    SlimPageContent(Modifier.e(),retouchEffectData.getProgress(RetouchEffect.SLIM)) {progress->
                        onEffectChange(ChangeSkinSensitive(progress, MediaEditType.EFFECT_AUTO_RETOUCH_SUB_SHRINK, OperationSource.AUTO_ENLARGE))
                    }
                }
                RetouchEffect.SMOOTH -> {
                    // Smooth reads SMOOTH progress and reports EFFECT_AUTO_RETOUCH_SUB_SKIN with
                    // source AUTO_SMOOTH_SKIN.
                    SmoothPageContent(Modifier.e(),retouchEffectData.getProgress(RetouchEffect.SMOOTH)) {progress->
                        onEffectChange(ChangeSkinSensitive(progress, MediaEditType.EFFECT_AUTO_RETOUCH_SUB_SKIN, OperationSource.AUTO_SMOOTH_SKIN))
                    }
                }
                RetouchEffect.ACNE -> {
                    // Acne reads ACNE progress and reports EFFECT_AUTO_RETOUCH_SUB_BLEMISH with
                    // source AUTO_REMOVE_ACNE.
                    AcnePageContent(Modifier.e(),retouchEffectData.getProgress(RetouchEffect.ACNE)) {progress->
                        onEffectChange(ChangeSkinSensitive(progress, MediaEditType.EFFECT_AUTO_RETOUCH_SUB_BLEMISH, OperationSource.AUTO_REMOVE_ACNE))
                    }
                }
                RetouchEffect.DARK_CIRCLES -> {
                    // Dark circles reads DARK_CIRCLES progress and reports
                    // EFFECT_AUTO_RETOUCH_SUB_DARK_CIRCLE. The cancel and confirm handlers below
                    // pass the whole showPageStatus pair, not only the effect.
                    DarkCirclePageContent(Modifier.e(),retouchEffectData.getProgress(RetouchEffect.DARK_CIRCLES)) {progress->
                        onEffectChange(ChangeSkinSensitive(progress, MediaEditType.EFFECT_AUTO_RETOUCH_SUB_DARK_CIRCLE, OperationSource.AUTO_REMOVE_DARK_CIRCLE))
                    }
                }
                else -> {}
            }
        }, onCancelFunction = { onCancelEffect(showPageStatus) }, onConfirmFunction = { onConfirmEffect(showPageStatus) })
    }
}
