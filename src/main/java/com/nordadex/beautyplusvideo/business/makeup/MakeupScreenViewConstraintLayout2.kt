package com.nordadex.beautyplusvideo.business.makeup

import android.content.Context
import android.net.Uri
import android.util.Range
import android.view.View
import androidx.compose.animation.AnimatedVisibilityKt
import androidx.compose.animation.EnterExitTransitionKt
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.BoxWithConstraintsKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.u_2
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView_androidKt
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.bumptech.glide.integration.compose.GlideImageKt
import com.nordadex.androidx.ui.compose.text.TextKt
import com.nordadex.beautyplusvideo.composable.ToolBarKt
import com.nordadex.beautyplusvideo.composable.ToolBarType
import com.nordadex.beautyplusvideo.style.AppTheme

/**
 * Content lambda for the makeup screen's constraint layout. It places the render area, optional
 * tips, tool bar, animated pro banner and bottom panel against refs from one createRefs call. The
 * Int fields are change flags that are shifted and masked before being forwarded to child calls.
 */
class MakeupScreenViewConstraintLayout2(
    val scope: ConstraintLayoutScope,
    val changed: Int,
    val onHelpersChanged: () -> Unit,
    val toolBarType: ToolBarType,
    val dirty: Int,
    val showTips: Int?,
    val onCompare: (Boolean) -> Unit,
    val dirty1: Int,
    val isPlaying: Boolean,
    val onClickPlay: () -> Unit,
    val videoCurrPos: Long,
    val videoDuration: Long,
    val onSeekChange: (Float) -> Unit,
    val onSeekFinished: () -> Unit,
    val renderContent: (Composer, Int) -> Unit,
    val dirty2: Int,
    val mediaUri: Uri?,
    val showMediaImageCover: Boolean,
    val showProTipsBanner: Boolean,
    val density: Density,
    val onClickFreeTrial: () -> Unit,
    val lazyListState: LazyListState,
    val materialSelectId: String?,
    val currentProgress: Int?,
    val materials: List<*>,
    val isSubscriber: Boolean,
    val onItemViewed: (Int) -> Unit,
    val onItemClick: (Any?) -> Unit,
    val onProgressChanged: (Int) -> Unit,
    val progressRange: Range<Int>
) : Function2<Composer, Int, Unit> {
    /**
     * Remembered values come back as Any?, so each one is cast to the type stored in the same
     * group.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, i: Int) {
        // Skips only when (i and 0xb) equals 2 and the composer allows skipping. For example, i =
        // 6 gives 0110 and 1011 = 0010, so it skips.
        if (((i and 0xb) xor 2) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Read before reset so the check at the end compares against the value from before
            // this pass.
            val helpersHashCode = scope.helpersHashCode
            scope.reset()
            val constraintScope = scope
            val scopeChanged = ((changed shr 3) and 0x70) or 8
            if (((if ((scopeChanged and 0xe) == 0) scopeChanged or (if (composer.changed(constraintScope)) 4 else 2) else scopeChanged) and 0x5b) == 18 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Refs are bound by position. Reordering these lines gives each constraint block a
                // different target.
                val refs = constraintScope.createRefs()
                val tipsRef = refs.component1()
                val toolBarRef = refs.component2()
                val panelRef = refs.component3()
                val contentRef = refs.component4()
                val bannerRef = refs.component5()
                val modifier = Modifier

                // Content area: rendered video plus the optional media cover image
                composer.startReplaceableGroup(511388516)
                // Content constraints depend on toolBarType and toolBarRef. They are rebuilt on
                // first composition (Composer.Empty) or when either input changes; otherwise the
                // stored instance is reused.
                val contentConstraintsChanged = composer.changed(toolBarType) or composer.changed(toolBarRef)
                var contentConstraints = composer.rememberedValue()
                if (contentConstraintsChanged || contentConstraints === Composer.Empty) {
                    contentConstraints = MakeupScreenViewKt_MakeupScreenView_12_1_1_1(toolBarType, toolBarRef)
                    composer.updateRememberedValue(contentConstraints)
                }
                composer.endReplaceableGroup()
                // The cast holds because the group above stores only the constraint lambda.
                val contentModifier = with(constraintScope) { modifier.constrainAs(contentRef, contentConstraints as ConstrainScope.() -> Unit) }
                composer.startReplaceableGroup(733328855)
                val boxAlignment = Alignment.TopStart
                val boxMeasurePolicy = BoxKt.rememberBoxMeasurePolicy(boxAlignment, false, composer)
                composer.startReplaceableGroup(-1323940314)
                val keyHash = ComposablesKt.getCurrentCompositeKeyHash(composer)
                val localMap = composer.currentCompositionLocalMap
                val nodeConstructor = ComposeUiNode.Constructor
                val materializer = LayoutKt.modifierMaterializerOf(contentModifier)
                // Reports an invalid applier instead of building a UI node under a foreign
                // applier.
                if (composer.applier !is Applier<*>) {
                    ComposablesKt.invalidApplier()
                }
                // On first insertion a new node is created; on recomposition the node already in
                // the slot is reused.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeConstructor)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                Updater<ComposeUiNode>(composer).set(boxMeasurePolicy, setMeasurePolicy)
                val setCompositionLocals = ComposeUiNode.SetResolvedCompositionLocals
                Updater<ComposeUiNode>(composer).set(localMap, setCompositionLocals)
                val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The key hash is written only on insertion or when it differs, so unchanged
                // recompositions skip the node update.
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    composer.updateRememberedValue(keyHash)
                    composer.apply(keyHash, setCompositeKeyHash)
                }
                // The modifier is materialized after the measure policy and locals are set on the
                // node.
                materializer.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                val boxScope = BoxScopeInstance
                // Rendered content is emitted first, so the cover image below is drawn over it in
                // the same box. Example flags: dirty2 = 0x1C00 gives shr 9 = 0xE, and 0xE keeps
                // 0xE.
                renderContent.invoke(composer, (dirty2 shr 9) and 0xe)
                composer.startReplaceableGroup(1433384945)
                val uri = mediaUri
                // The cover needs both a non-null uri and showMediaImageCover. It fills the whole
                // content box.
                if (uri != null && showMediaImageCover) {
                    GlideImageKt.GlideImage(uri, null, modifier.fillMaxSize(), null, null, 0.0f, null, null, null, MakeupScreenViewKt_MakeupScreenView_12_1_2_1.INSTANCE, composer, 805306808, 504)
                }
                // Every start call is closed in reverse order. A missing or reordered end leaves
                // the slot table out of step.
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()

                // Optional tips text
                composer.startReplaceableGroup(1433385465)
                val num = showTips
                // The tips row is emitted only when showTips is non-null. A null value adds no
                // node and leaves no space.
                if (num != null) {
                    val numValue = num.toInt()
                    // Full width, 62dp tall, placed by its own constraint block.
                    val tipsModifier = with(constraintScope) { modifier.constrainAs(tipsRef, MakeupScreenViewKt_MakeupScreenView_12_1_3_1.INSTANCE) }.fillMaxWidth().height(62.dp)
                    composer.startReplaceableGroup(733328855)
                    val tipsMeasurePolicy = BoxKt.rememberBoxMeasurePolicy(boxAlignment, false, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val tipsKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer)
                    val tipsLocalMap = composer.currentCompositionLocalMap
                    val tipsMaterializer = LayoutKt.modifierMaterializerOf(tipsModifier)
                    if (composer.applier !is Applier<*>) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(tipsMeasurePolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(tipsLocalMap, setCompositionLocals)
                    if (composer.inserting || composer.rememberedValue() != tipsKeyHash) {
                        composer.updateRememberedValue(tipsKeyHash)
                        composer.apply(tipsKeyHash, setCompositeKeyHash)
                    }
                    tipsMaterializer.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
                    composer.startReplaceableGroup(2058660585)
                    val theme = AppTheme
                    val textColor = theme.getColors(composer).tipsText
                    val fontSize = 12.sp
                    val fontWeight = u_2.f
                    // Centers the label within the 62dp box.
                    val alignedModifier = with(boxScope) { modifier.align(Alignment.Center) }
                    // A 50 percent corner radius gives a pill shape; the background alpha is 0.5.
                    val tipsShape = RoundedCornerShape(50)
                    TextKt.Text(numValue, alignedModifier.background(theme.getColors(composer).tipsBackground.copy(alpha = 0.5f), tipsShape).padding(12.dp, 8.dp), textColor, 0.0f, fontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, false, 0L, composer, 1597440, 0, 1048488)
                    composer.endReplaceableGroup()
                    composer.endNode()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                }
                composer.endReplaceableGroup()

                // Tool bar with compare, play and seek controls
                composer.startReplaceableGroup(1157296644)
                // Tool bar constraints are keyed only on panelRef.
                val toolBarConstraintsChanged = composer.changed(panelRef)
                var toolBarConstraints = composer.rememberedValue()
                if (toolBarConstraintsChanged || toolBarConstraints === Composer.Empty) {
                    toolBarConstraints = MakeupScreenViewKt_MakeupScreenView_12_1_4_1(panelRef)
                    composer.updateRememberedValue(toolBarConstraints)
                }
                composer.endReplaceableGroup()
                val toolBarModifier = with(constraintScope) { modifier.constrainAs(toolBarRef, toolBarConstraints as ConstrainScope.() -> Unit) }
                val toolBarType1 = toolBarType
                composer.startReplaceableGroup(1157296644)
                // Each callback wrapper is remembered and keyed on the callback it wraps. The tool
                // bar sees the same instance until that callback changes.
                val compareChanged = composer.changed(onCompare)
                var compareCallback = composer.rememberedValue()
                if (compareChanged || compareCallback === Composer.Empty) {
                    compareCallback = MakeupScreenViewKt_MakeupScreenView_12_1_5_1(onCompare)
                    composer.updateRememberedValue(compareCallback)
                }
                composer.endReplaceableGroup()
                val onCompareCallback = compareCallback as (Boolean) -> Unit
                val playing = isPlaying
                composer.startReplaceableGroup(1157296644)
                val clickPlayChanged = composer.changed(onClickPlay)
                var playCallback = composer.rememberedValue()
                if (clickPlayChanged || playCallback === Composer.Empty) {
                    playCallback = MakeupScreenViewKt_MakeupScreenView_12_1_6_1(onClickPlay)
                    composer.updateRememberedValue(playCallback)
                }
                composer.endReplaceableGroup()
                val onClickPlayCallback = playCallback as () -> Unit
                val currentPosition = videoCurrPos
                val duration = videoDuration
                composer.startReplaceableGroup(1157296644)
                val seekChangeChanged = composer.changed(onSeekChange)
                var seekChangeCallback = composer.rememberedValue()
                if (seekChangeChanged || seekChangeCallback === Composer.Empty) {
                    seekChangeCallback = MakeupScreenViewKt_MakeupScreenView_12_1_7_1(onSeekChange)
                    composer.updateRememberedValue(seekChangeCallback)
                }
                composer.endReplaceableGroup()
                val onSeekChangeCallback = seekChangeCallback as (Float) -> Unit
                composer.startReplaceableGroup(1157296644)
                val seekFinishedChanged = composer.changed(onSeekFinished)
                var seekFinishedCallback = composer.rememberedValue()
                if (seekFinishedChanged || seekFinishedCallback === Composer.Empty) {
                    seekFinishedCallback = MakeupScreenViewKt_MakeupScreenView_12_1_8_1(onSeekFinished)
                    composer.updateRememberedValue(seekFinishedCallback)
                }
                composer.endReplaceableGroup()
                val onSeekFinishedCallback = seekFinishedCallback as () -> Unit
                val dirtyFlags = dirty
                // Forwards selected flag bits to ToolBar. For example, dirty1 = 0x2 gives shl 3 =
                // 0x10 and 0x70 = 0x10.
                val dirty1Shifted = (dirty1 shl 3) and 0x70
                // Together, the two masks on dirty shr 6 keep bits 0x1c00 and 0xe000. For example,
                // dirty = 0x3F000 gives 0xFC0, then 0xC00 and 0.
                val dirtyShifted = dirtyFlags shr 6
                ToolBarKt.ToolBar(toolBarModifier, toolBarType1, null, null, null, onCompareCallback, 0L, 0L, 0L, 0L, 0L, playing, onClickPlayCallback, currentPosition, duration, onSeekChangeCallback, onSeekFinishedCallback, false, false, composer, dirtyFlags and 0x70, dirty1Shifted or (dirtyShifted and 0x1c00) or (dirtyShifted and 0xe000), 395228)

                // Animated pro tips banner
                val bannerModifier = with(constraintScope) { modifier.fillMaxWidth(1.0f).height(218.dp).constrainAs(bannerRef, MakeupScreenViewKt_MakeupScreenView_12_1_9.INSTANCE) }
                composer.startReplaceableGroup(733328855)
                val bannerMeasurePolicy = BoxKt.rememberBoxMeasurePolicy(boxAlignment, false, composer)
                composer.startReplaceableGroup(-1323940314)
                val bannerKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer)
                val bannerLocalMap = composer.currentCompositionLocalMap
                val bannerMaterializer = LayoutKt.modifierMaterializerOf(bannerModifier)
                if (composer.applier !is Applier<*>) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeConstructor)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(bannerMeasurePolicy, setMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(bannerLocalMap, setCompositionLocals)
                if (composer.inserting || composer.rememberedValue() != bannerKeyHash) {
                    composer.updateRememberedValue(bannerKeyHash)
                    composer.apply(bannerKeyHash, setCompositeKeyHash)
                }
                bannerMaterializer.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                val bannerVisible = showProTipsBanner
                composer.startReplaceableGroup(1157296644)
                // Enter and exit offsets are each keyed on density, so slide distances are
                // recomputed when density changes.
                val enterDensityChanged = composer.changed(density)
                var enterOffset = composer.rememberedValue()
                if (enterDensityChanged || enterOffset === Composer.Empty) {
                    enterOffset = MakeupScreenViewKt_MakeupScreenView_12_1_10_1_1(density)
                    composer.updateRememberedValue(enterOffset)
                }
                composer.endReplaceableGroup()
                val enterTransition = EnterExitTransitionKt.m(enterOffset as (Int) -> Int, 1)
                composer.startReplaceableGroup(1157296644)
                val exitDensityChanged = composer.changed(density)
                var exitOffset = composer.rememberedValue()
                if (exitDensityChanged || exitOffset === Composer.Empty) {
                    exitOffset = MakeupScreenViewKt_MakeupScreenView_12_1_10_2_1(density)
                    composer.updateRememberedValue(exitOffset)
                }
                composer.endReplaceableGroup()
                // Shows the banner only while showProTipsBanner is true. The flag bits come from
                // dirty shr 12 and 0xe; for example, dirty = 0xE000 gives 0xE.
                AnimatedVisibilityKt.AnimatedVisibility(bannerVisible, null, enterTransition, EnterExitTransitionKt.p(exitOffset as (Int) -> Int, 1), null, ComposableLambdaKt.a(composer, -1583445699, MakeupScreenViewKt_MakeupScreenView_12_1_10_3(onClickFreeTrial, dirty2)), composer, ((dirty shr 12) and 0xe) or 0x30000, 18)
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()

                // Bottom panel with the material list and the optional progress slider
                val panelSize = modifier.fillMaxWidth(1.0f).height(178.dp)
                val theme = AppTheme
                val panelColor = theme.getColors(composer).panelBackground
                val cornerRadius = 16.dp
                // Padding comes after background and constrainAs, so the 6dp top inset shrinks the
                // content but not the colored area.
                val panelModifier = with(constraintScope) { panelSize.background(panelColor, RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius)).constrainAs(panelRef, MakeupScreenViewKt_MakeupScreenView_12_1_11.INSTANCE) }.padding(top = 6.dp)
                composer.startReplaceableGroup(-483455358)
                val arrangement = Arrangement
                val columnArrangement = Arrangement.Top
                val columnAlignment = Alignment.Start
                val panelMeasurePolicy = ColumnKt.columnMeasurePolicy(columnArrangement, columnAlignment, composer)
                composer.startReplaceableGroup(-1323940314)
                val panelKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer)
                val panelLocalMap = composer.currentCompositionLocalMap
                val panelMaterializer = LayoutKt.modifierMaterializerOf(panelModifier)
                if (composer.applier !is Applier<*>) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeConstructor)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(panelMeasurePolicy, setMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(panelLocalMap, setCompositionLocals)
                if (composer.inserting || composer.rememberedValue() != panelKeyHash) {
                    composer.updateRememberedValue(panelKeyHash)
                    composer.apply(panelKeyHash, setCompositeKeyHash)
                }
                panelMaterializer.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                // 12.5dp gap above the list, matching the list's horizontal padding.
                SpacerKt.Spacer(modifier.height(12.5.dp), composer, 6)
                val listModifier = modifier.fillMaxWidth(1.0f)
                val itemSpacing = arrangement.spacedBy(5.dp)
                val listPadding = PaddingValues(horizontal = 12.5.dp)
                val state = lazyListState
                // Items are spaced 5dp apart with 12.5dp padding on both ends.
                LazyDslKt.LazyRow(listModifier, state, listPadding, false, itemSpacing, null, null, false, MakeupScreenViewKt_MakeupScreenView_12_1_12_1(materials, isSubscriber, state, materialSelectId, onItemViewed, dirty1, dirty, onItemClick), composer, 24966, 232)
                val selectId = materialSelectId
                // Keyed on materialSelectId. A new id cancels the running effect and starts
                // another; the same id does not relaunch it.
                EffectsKt.LaunchedEffect(selectId, MakeupScreenViewKt_MakeupScreenView_12_1_12_2(materials, selectId, lazyListState, null), composer)
                SpacerKt.Spacer(modifier.height(19.0.dp), composer, 6)
                // The slider row exists only while currentProgress is non-null. A null value
                // removes the row and its remembered state.
                if (currentProgress != null) {
                    // 44dp tall with 32dp padding on each side.
                    val progressSize = modifier.fillMaxWidth(1.0f).height(44.dp)
                    val horizontalPadding = 32.dp
                    val progressModifier = progressSize.padding(start = horizontalPadding, end = horizontalPadding)
                    composer.startReplaceableGroup(-483455358)
                    val progressMeasurePolicy = ColumnKt.columnMeasurePolicy(columnArrangement, columnAlignment, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val progressKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer)
                    val progressLocalMap = composer.currentCompositionLocalMap
                    val progressMaterializer = LayoutKt.modifierMaterializerOf(progressModifier)
                    if (composer.applier !is Applier<*>) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(progressMeasurePolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(progressLocalMap, setCompositionLocals)
                    if (composer.inserting || composer.rememberedValue() != progressKeyHash) {
                        composer.updateRememberedValue(progressKeyHash)
                        composer.apply(progressKeyHash, setCompositeKeyHash)
                    }
                    progressMaterializer.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
                    composer.startReplaceableGroup(2058660585)
                    // Remembered without keys: offsetState and sizeState survive recomposition.
                    // They restart at 0 only when this block leaves and re-enters composition.
                    composer.startReplaceableGroup(-492369756)
                    var offsetValue = composer.rememberedValue()
                    val empty = Composer.Empty
                    if (offsetValue === empty) {
                        offsetValue = mutableStateOf(0.0f)
                        composer.updateRememberedValue(offsetValue)
                    }
                    composer.endReplaceableGroup()
                    val offsetState = offsetValue as MutableState<Float>
                    composer.startReplaceableGroup(-492369756)
                    var sizeValue = composer.rememberedValue()
                    var inputsChanged = false
                    if (sizeValue === empty) {
                        sizeValue = mutableStateOf(0)
                        composer.updateRememberedValue(sizeValue)
                    }
                    composer.endReplaceableGroup()
                    val sizeState = sizeValue as MutableState<Int>
                    // The colors are converted to ARGB ints for the Android view.
                    val progressColor = theme.getColors(composer).progressColor.toArgb()
                    val trackColor = theme.getColors(composer).progressTrackColor.toArgb()
                    // The same offsetState instance goes to this lambda and to the view factory
                    // below, so both work on one state object.
                    BoxWithConstraintsKt.BoxWithConstraints(null, null, false, ComposableLambdaKt.a(composer, -699796043, MakeupScreenViewKt_MakeupScreenView_12_1_12_3_1(currentProgress, sizeState, density, offsetState)), composer, 3072, 7)
                    val viewModifier = modifier.fillMaxSize()
                    // Four keys: progressColor, trackColor, offsetState and onProgressChanged. A
                    // change in any of them rebuilds the factory lambda.
                    val keys = arrayOf<Any?>(progressColor, trackColor, offsetState, onProgressChanged)
                    composer.startReplaceableGroup(-568225417)
                    // The loop ORs every check without stopping early, so each key's changed call
                    // runs on every pass.
                    for (index in 0 until 4) {
                        inputsChanged = inputsChanged or composer.changed(keys[index])
                    }
                    var viewFactory = composer.rememberedValue()
                    if (inputsChanged || viewFactory === Composer.Empty) {
                        viewFactory = MakeupScreenViewKt_MakeupScreenView_12_1_12_3_2_1(progressColor, trackColor, offsetState, onProgressChanged)
                        composer.updateRememberedValue(viewFactory)
                    }
                    composer.endReplaceableGroup()
                    // The update block carries progressRange and currentProgress, so the view is
                    // given the latest values.
                    AndroidView_androidKt.AndroidView(viewFactory as (Context) -> View, viewModifier, MakeupScreenViewKt_MakeupScreenView_12_1_12_3_3(progressRange, currentProgress), composer, 48, 0)
                    composer.endReplaceableGroup()
                    composer.endNode()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                }
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            }
            // Notify when the constraint helpers changed during this composition
            if (scope.helpersHashCode != helpersHashCode) {
                onHelpersChanged.invoke()
            }
        }
    }
}
