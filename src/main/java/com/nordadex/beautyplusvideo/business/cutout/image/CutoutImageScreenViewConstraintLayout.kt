/*
 * Builds one screen as a constraint layout when invoked with a composer and an int of flags: a
 * content area filled by renderContent, a bottom panel with a daub seek bar and an auto/manual
 * switch, a pro tips banner with a free trial button, a hold-to-compare preview button and an
 * undo/redo toolbar. Five references taken from the layout scope tie these blocks together, and
 * most blocks place themselves relative to another block's reference. Two values persist across
 * recompositions in the composer's slots: the measured panel size, which sets the banner box
 * height, and a pressed flag for the preview button, which sets its text color. The scope's b
 * value is read before any layout work and compared after it, so onHelpersChanged runs only when
 * that value changed during the pass.
 */
package com.nordadex.beautyplusvideo.business.cutout.image

import androidx.compose.animation.core.AnimateAsStateKt
import androidx.compose.animation.core.y_2
import androidx.compose.animation.d_2
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.p0_2
import androidx.compose.foundation.layout.q0_2
import androidx.compose.foundation.layout.s0_2
import androidx.compose.material.f
import androidx.compose.runtime.Updater
import androidx.compose.runtime.c_2
import androidx.compose.runtime.g_2
import androidx.compose.runtime.l2_2
import androidx.compose.runtime.u0_2
import androidx.compose.ui.draw.clip
import androidx.compose.ui.e_2
import androidx.compose.ui.graphics.a0_2
import androidx.compose.ui.graphics.o0_2
import androidx.compose.ui.input.pointer.PointerInteropFilter_androidKt
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.layout.l0_2
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.text.font.u_2
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.nordadex.androidx.ui.compose.text.TextKt
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.composable.DaubSeekBarKt
import com.nordadex.beautyplusvideo.composable.FunctionItemKt
import com.nordadex.beautyplusvideo.composable.ToolBarKt
import com.nordadex.beautyplusvideo.style.AppTheme

import kotlin.jvm.internal.Lambda

import ui.unit.l_2
import ui.unit.o_2

import r.h

/**
 * Holds everything one invocation needs as fields. changed, dirty, dirty1 and dirty2 are
 * bit-packed flag words: slices of them are shifted and masked into the flag arguments of
 * renderContent, DaubSeekBar, FunctionItem and ToolBar. Every other field is forwarded unchanged
 * to one of those calls or to a click or touch handler.
 */
class CutoutImageScreenViewConstraintLayout(
    @JvmField val scope: ConstraintLayoutScope,
    @JvmField val changed: Int,
    @JvmField val onHelpersChanged: () -> Unit,
    @JvmField val showProTipsBanner: Boolean,
    @JvmField val onCompareBtnPressed: (Boolean) -> Unit,
    @JvmField val dirty: Int,
    @JvmField val onRedo: () -> Unit,
    @JvmField val onUndo: () -> Unit,
    @JvmField val onRedoEnable: Boolean,
    @JvmField val onUndoEnable: Boolean,
    @JvmField val dirty1: Int,
    @JvmField val dirty2: Int,
    @JvmField val renderContent: (g_2, Int) -> Unit,
    @JvmField val onClickFreeTrial: () -> Unit,
    @JvmField val isDaubLeftSelected: Boolean,
    @JvmField val onDaubModeSelected: (Boolean) -> Unit,
    @JvmField val leftProgress: Float,
    @JvmField val rightProgress: Float,
    @JvmField val progressCallback: (Float, Float) -> Unit,
    @JvmField val onSliderThumbPressed: (Boolean) -> Unit,
    @JvmField val isAutoModeSelected: Boolean,
    @JvmField val onAutoModeSelected: (Boolean) -> Unit,
    @JvmField val taskId: String
) : Lambda<Unit>(2), Function2<g_2, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: g_2, i: Int) {
        // Skips the whole layout, and the onHelpersChanged check at the end, only when the masked
        // bits equal 2 and composer.t() is true. For example, i = 2 gives (2 and 0xb) xor 2 = 0,
        // so it can skip; i = 3 gives 1, so the layout is always built.
        if (((i and 0xb) xor 2) == 0 && composer.t()) {
            composer.A()
        } else {
            val refs = scope
            // The value of scope.b is captured before refs.k() and before any block is laid out.
            // The comparison after the layout depends on this ordering; reading it later would
            // hide changes made during the pass.
            val refs1 = refs.b
            refs.k()
            val layoutScope = scope
            // Takes bits 7 to 9 of changed down to bits 4 to 6 and always sets 8. For example,
            // changed = 0x80 gives (0x10 and 0x70) or 8 = 0x18.
            val changedFlags = ((changed shr 3) and 0x70) or 8
            val scopeFlags = if ((changedFlags and 0xe) == 0) {
                changedFlags or (if (composer.Q(layoutScope)) 4 else 2)
            } else {
                changedFlags
            }
            if ((scopeFlags and 0x5b) == 18 && composer.t()) {
                composer.A()
            } else {
                // Exactly five references are taken, and each block below uses one of them.
                // component1 is the content box, placed relative to component2. component2 is the
                // bottom panel. component3 is the preview button and component5 is the toolbar;
                // both are placed relative to component4, which is the banner box.
                val constrainedLayoutReferences2 = layoutScope.j()
                val component1 = constrainedLayoutReferences2.a()
                val component2 = constrainedLayoutReferences2.b()
                val component3 = constrainedLayoutReferences2.c()
                val component4 = constrainedLayoutReferences2.d()
                val component5 = constrainedLayoutReferences2.e()
                val baseModifier = e_2.a_2.c

                // Content area above the bottom panel
                composer.e(1157296644)
                // The constraint lambda is stored in the composer slot. It is rebuilt only when
                // composer.Q(component2) returns true or the stored value is still g_2.a_2.b.
                // Otherwise the same instance is reused, so the modifier passed to layoutScope.h
                // stays the same across passes.
                val ifChanged = composer.Q(component2)
                var contentConstraints: Any? = composer.f()
                if (ifChanged || contentConstraints === g_2.a_2.b) {
                    contentConstraints = `CutoutImageScreenViewKt$CutoutImageScreenView$6$1$1$1`(component2)
                    composer.I(contentConstraints)
                }
                composer.M()
                val constrainAs2 = layoutScope.h(baseModifier, component1, contentConstraints as Function1<Any?, Unit>)
                composer.e(733328855)
                val topStart = androidx.compose.ui.a_2.a_3.b
                val contentBoxPolicy = BoxKt.d(topStart, false, composer)
                composer.e(-1323940314)
                val contentKeyHash = androidx.compose.runtime.e_2.c(composer)
                val contentLocalMap = composer.E()
                val theSet2 = ComposeUiNode.Companion.b
                val materializerOf2 = LayoutKt.c(constrainAs2)
                // Each layout node below repeats the same steps in the same order: the check on
                // composer.v(), then s(), then x or G, then the measure policy and local map
                // through Updater, then the key hash, the materializer and e(2058660585). A node
                // is emitted only when composer.v() is a c_2; in any other case the code calls
                // e_2.e() and throws a NullPointerException.
                if (composer.v() !is c_2<*>) {
                    androidx.compose.runtime.e_2.e()
                    throw NullPointerException()
                }
                composer.s()
                if (composer.m()) {
                    composer.x(theSet2)
                } else {
                    composer.G()
                }
                val setMeasurePolicy = ComposeUiNode.Companion.g
                Updater.c(composer, contentBoxPolicy, setMeasurePolicy)
                val setLocalMap = ComposeUiNode.Companion.f
                Updater.c(composer, contentLocalMap, setLocalMap)
                val setCompositeKeyHash = ComposeUiNode.Companion.j
                // The key hash is written only on the composer.m() path, or when the value read by
                // composer.f() no longer equals contentKeyHash. Otherwise the hash stored earlier
                // is kept.
                if (composer.m() || composer.f() != contentKeyHash) {
                    androidx.compose.animation.e_2.a(contentKeyHash, composer, contentKeyHash, setCompositeKeyHash)
                }
                materializerOf2.invoke(d_2.a(composer, "composer", composer), composer, 0)
                composer.e(2058660585)
                val boxScopeInstance4 = BoxScopeInstance.a
                // renderContent receives only bits 1 to 3 of dirty. For example, dirty = 0x1d
                // passes 0x1d and 0xe = 0xc.
                renderContent.invoke(composer, dirty and 0xe)
                // These four closing calls match, in reverse order, the four opening steps of the
                // content box: e(733328855), e(-1323940314), s() and e(2058660585). Adding or
                // removing a child block here without keeping these calls paired leaves the
                // nesting unbalanced for every block that follows.
                composer.M()
                composer.N()
                composer.M()
                composer.M()

                // Measured size of the bottom panel
                composer.e(-492369756)
                // The panel size holder is created once, from l_2.a(), only while the slot holds
                // g_2.a_2.b. It has no key, so the same holder survives every recomposition and
                // keeps the last size written into it.
                var panelSizeValue: Any? = composer.f()
                val factory5 = g_2.a_2.b
                if (panelSizeValue === factory5) {
                    panelSizeValue = l2_2.j(l_2.a())
                    composer.I(panelSizeValue)
                }
                composer.M()
                val mutableState2 = panelSizeValue as u0_2<l_2>
                // The density read from CompositionLocalsKt.e converts the stored panel size into
                // the value used for the banner box height.
                val density3 = composer.B(CompositionLocalsKt.e) as q0.c_2

                // Pro tips banner, faded in and out above the bottom panel
                val bannerVisibility = AnimateAsStateKt.c(
                    if (showProTipsBanner) 1.0f else 0.0f,
                    androidx.compose.animation.core.g_2.e(300, 0, y_2.d, 2), 0.0f, null, composer, 0, 28
                )
                // The banner box height is the animated visibility times 40, plus the panel
                // height. The visibility animates toward 1.0 when showProTipsBanner is true and
                // toward 0.0 when it is false. For example, a panel height of 200 at half
                // visibility gives 0.5 × 40 + 200 = 220; when the banner is hidden the box is
                // exactly the panel height.
                val modifier15 = SizeKt.f(baseModifier, 1.0f)
                val panelHeight = density3.s(l_2.c(mutableState2.value.a))
                val modifier16 = layoutScope.h(
                    SizeKt.h(
                        modifier15,
                        `_CutoutImageScreenView$6`.`_access$invoke$lambda_22$lambda_3`(bannerVisibility) * 40.0f + panelHeight
                    ),
                    component4,
                    `CutoutImageScreenViewKt$CutoutImageScreenView$6$1$4`.INSTANCE
                )
                // f.a receives the same 733328855 and -1323940314 keys as the explicit e() calls
                // on the content box. Each block built through f.a therefore needs the same four
                // closing calls.
                val bannerBoxPolicy = f.a(composer, 733328855, topStart, false, composer, -1323940314)
                val bannerKeyHash = androidx.compose.runtime.e_2.c(composer)
                val bannerLocalMap = composer.E()
                val materializerOf3 = LayoutKt.c(modifier16)
                if (composer.v() !is c_2<*>) {
                    androidx.compose.runtime.e_2.e()
                    throw NullPointerException()
                }
                composer.s()
                if (composer.m()) {
                    composer.x(theSet2)
                } else {
                    composer.G()
                }
                if (androidx.compose.compiler.plugins.kotlin.inference.b_2.c(
                        composer, "composer", composer, bannerBoxPolicy, setMeasurePolicy, composer, bannerLocalMap, setLocalMap
                    ) || composer.f() != bannerKeyHash
                ) {
                    androidx.compose.animation.e_2.a(bannerKeyHash, composer, bannerKeyHash, setCompositeKeyHash)
                }
                materializerOf3.invoke(d_2.a(composer, "composer", composer), composer, 0)
                composer.e(2058660585)
                // The banner strip fills the width and is 54 high. Only its first two corners are
                // rounded, by 16. The same 16 is reused as the first padding value and 12 as the
                // third, so the strip's shape and the inset of its contents stay tied to one
                // constant.
                val bannerBarModifier = SizeKt.h(SizeKt.f(baseModifier, 1.0f), 54f)
                val bannerColor = a0_2.c(4288848549L)
                val bannerCorner = 16f
                val bannerModifier = PaddingKt.l(
                    BackgroundKt.b(bannerBarModifier, bannerColor, h.c(bannerCorner, bannerCorner, 0.0f, 0.0f, 12)),
                    bannerCorner, 0.0f, 12f, 0.0f, 10
                )
                val bannerInnerPolicy = f.a(composer, 733328855, topStart, false, composer, -1323940314)
                val bannerInnerKeyHash = androidx.compose.runtime.e_2.c(composer)
                val bannerInnerLocalMap = composer.E()
                val materializerOf4 = LayoutKt.c(bannerModifier)
                if (composer.v() !is c_2<*>) {
                    androidx.compose.runtime.e_2.e()
                    throw NullPointerException()
                }
                composer.s()
                if (composer.m()) {
                    composer.x(theSet2)
                } else {
                    composer.G()
                }
                if (androidx.compose.compiler.plugins.kotlin.inference.b_2.c(
                        composer, "composer", composer, bannerInnerPolicy, setMeasurePolicy, composer, bannerInnerLocalMap, setLocalMap
                    ) || composer.f() != bannerInnerKeyHash
                ) {
                    androidx.compose.animation.e_2.a(bannerInnerKeyHash, composer, bannerInnerKeyHash, setCompositeKeyHash)
                }
                materializerOf4.invoke(d_2.a(composer, "composer", composer), composer, 0)
                composer.e(2058660585)
                // The tips row is 40 high and full width inside the 54-high strip. It is placed
                // with a_3.c through the box scope, so it does not follow the top-start alignment
                // that the box policies use.
                val bannerRowModifier = boxScopeInstance4.b(
                    SizeKt.h(SizeKt.f(baseModifier, 1.0f), 40f),
                    androidx.compose.ui.a_2.a_3.c
                )
                val centerVertically = androidx.compose.ui.a_2.a_3.l
                composer.e(693286680)
                val arrangement = Arrangement.a
                val rowMeasurePolicy2 = RowKt.a(Arrangement.b, centerVertically, composer)
                composer.e(-1323940314)
                val bannerRowKeyHash = androidx.compose.runtime.e_2.c(composer)
                val bannerRowLocalMap = composer.E()
                val materializerOf5 = LayoutKt.c(bannerRowModifier)
                if (composer.v() !is c_2<*>) {
                    androidx.compose.runtime.e_2.e()
                    throw NullPointerException()
                }
                composer.s()
                if (composer.m()) {
                    composer.x(theSet2)
                } else {
                    composer.G()
                }
                if (androidx.compose.compiler.plugins.kotlin.inference.b_2.c(
                        composer, "composer", composer, rowMeasurePolicy2, setMeasurePolicy, composer, bannerRowLocalMap, setLocalMap
                    ) || composer.f() != bannerRowKeyHash
                ) {
                    androidx.compose.animation.e_2.a(bannerRowKeyHash, composer, bannerRowKeyHash, setCompositeKeyHash)
                }
                materializerOf5.invoke(d_2.a(composer, "composer", composer), composer, 0)
                composer.e(2058660585)
                val rowScope = q0_2.a
                val fontWeightCompanion = u_2.d
                val fontWeight = u_2.g
                val tipsFontSize = o_2.e(13)
                val theme = AppTheme
                // The tips text is 13 in size, in textPrimary, with the u_2.g font weight. The
                // same weight is reused for the free trial and preview labels.
                TextKt.Text(
                    R.string.copy_purchase_toast, null, theme.colors(composer).textPrimary, 0.0f, tipsFontSize, null,
                    fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, false, 0L, composer, 1597440, 0, 1048490
                )
                // The spacer sits between the tips text and the free trial button in the same row,
                // with the row scope and 1.0f passed through p0_2.b.
                s0_2.a(p0_2.b(rowScope, SizeKt.h(baseModifier, 1f), 1.0f, false, 2, null), composer, 0)

                // Free trial button with a horizontal gradient background
                val clippedModifier = SizeKt.z(baseModifier, null, 3).clip(h.a(6))
                val colors3 = theme.colors(composer).gradientColors
                val gradientStart = a0.e_2.a(0.0f, 0.0f)
                val gradientEnd = a0.e_2.a(Float.POSITIVE_INFINITY, 0.0f)
                val gradientModifier = BackgroundKt.a(
                    clippedModifier,
                    o0_2(colors3, null, gradientStart, gradientEnd, 0, null),
                    null,
                    6
                )
                composer.e(1157296644)
                // The click wrapper is rebuilt only when composer.Q(onClickFreeTrial) returns
                // true, so a new onClickFreeTrial instance replaces the cached one. Padding 8 and
                // 5 is applied after the clickable modifier.
                val ifChanged2 = composer.Q(onClickFreeTrial)
                var freeTrialClick: Any? = composer.f()
                if (ifChanged2 || freeTrialClick === factory5) {
                    freeTrialClick = `CutoutImageScreenViewKt$CutoutImageScreenView$6$1$5$1$1$1$1`(onClickFreeTrial)
                    composer.I(freeTrialClick)
                }
                composer.M()
                val freeTrialModifier = PaddingKt.i(ClickableKt.c(gradientModifier, freeTrialClick as Function0<Unit>), 8f, 5f)
                val freeTrialPolicy = f.a(composer, 733328855, topStart, false, composer, -1323940314)
                val freeTrialKeyHash = androidx.compose.runtime.e_2.c(composer)
                val freeTrialLocalMap = composer.E()
                val materializerOf6 = LayoutKt.c(freeTrialModifier)
                if (composer.v() !is c_2<*>) {
                    androidx.compose.runtime.e_2.e()
                    throw NullPointerException()
                }
                composer.s()
                if (composer.m()) {
                    composer.x(theSet2)
                } else {
                    composer.G()
                }
                if (androidx.compose.compiler.plugins.kotlin.inference.b_2.c(
                        composer, "composer", composer, freeTrialPolicy, setMeasurePolicy, composer, freeTrialLocalMap, setLocalMap
                    ) || composer.f() != freeTrialKeyHash
                ) {
                    androidx.compose.animation.e_2.a(freeTrialKeyHash, composer, freeTrialKeyHash, setCompositeKeyHash)
                }
                materializerOf6.invoke(d_2.a(composer, "composer", composer), composer, 0)
                composer.e(2058660585)
                val freeTrialFontSize = o_2.e(12)
                TextKt.Text(
                    R.string.copy_free_trial, null, theme.colors(composer).textPrimary, 0.0f, freeTrialFontSize, null,
                    fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, false, 0L, composer, 1597440, 0, 1048490
                )
                // These sixteen closing calls unwind four nested blocks, innermost first: the free
                // trial box, the tips row, the inner banner box and the outer banner box. Each
                // block closes as M, N, M, M, matching its four opening steps.
                composer.M()
                composer.N()
                composer.M()
                composer.M()
                composer.M()
                composer.N()
                composer.M()
                composer.M()
                composer.M()
                composer.N()
                composer.M()
                composer.M()
                composer.M()
                composer.N()
                composer.M()
                composer.M()

                // Bottom control panel
                val topLeftRound = h.c(16.0f, 16.0f, 0.0f, 0.0f, 12)
                // The panel is constrained to component2. It has panelBackground with its first
                // two corners rounded by 16, and SizeKt.g is applied over that background.
                val constrainAs3 = layoutScope.h(
                    SizeKt.g(BackgroundKt.b(baseModifier, theme.colors(composer).panelBackground, topLeftRound)),
                    component2,
                    `CutoutImageScreenViewKt$CutoutImageScreenView$6$1$6`.INSTANCE
                )
                composer.e(1157296644)
                // The callback built from mutableState2 is attached to the panel through l0_2.a.
                // It receives the same holder that is read for panelHeight, so it links the panel
                // to the banner box height. It is rebuilt only when the holder instance changes.
                val ifChanged3 = composer.Q(mutableState2)
                var panelPositioned: Any? = composer.f()
                if (ifChanged3 || panelPositioned === factory5) {
                    panelPositioned = `CutoutImageScreenViewKt$CutoutImageScreenView$6$1$7$1`(mutableState2)
                    composer.I(panelPositioned)
                }
                composer.M()
                val onGloballyPositioned2 = l0_2.a(constrainAs3, panelPositioned as Function1<Any?, Unit>)
                val align4 = androidx.compose.ui.a_2.a_3.o
                composer.e(-483455358)
                val columnMeasurePolicy2 = ColumnKt.a(Arrangement.d, align4, composer)
                composer.e(-1323940314)
                val panelKeyHash = androidx.compose.runtime.e_2.c(composer)
                val panelLocalMap = composer.E()
                val materializerOf7 = LayoutKt.c(onGloballyPositioned2)
                if (composer.v() !is c_2<*>) {
                    androidx.compose.runtime.e_2.e()
                    throw NullPointerException()
                }
                composer.s()
                if (composer.m()) {
                    composer.x(theSet2)
                } else {
                    composer.G()
                }
                if (androidx.compose.compiler.plugins.kotlin.inference.b_2.c(
                        composer, "composer", composer, columnMeasurePolicy2, setMeasurePolicy, composer, panelLocalMap, setLocalMap
                    ) || composer.f() != panelKeyHash
                ) {
                    androidx.compose.animation.e_2.a(panelKeyHash, composer, panelKeyHash, setCompositeKeyHash)
                }
                materializerOf7.invoke(d_2.a(composer, "composer", composer), composer, 0)
                composer.e(2058660585)
                // A 24-high spacer opens the column before the seek bar, and a 16-high spacer
                // follows it.
                s0_2.a(SizeKt.h(baseModifier, 24.0f), composer, 6)
                val fillMaxWidth4 = SizeKt.f(baseModifier, 1.0f)
                // The seek bar flag word always sets 6 in its low bits. It takes slices of dirty1
                // shifted by 9 and 12 into the 0x1c00, 0x70000 and 0x380000 bands, and slices of
                // dirty shifted into 0xe000, 0xe000000 and 0x70000000. For example, dirty1 = 0x40
                // shifts by 12 to 0x40000, which stays inside 0x70000.
                val dirty1Shifted = dirty1 shl 12
                DaubSeekBarKt.DaubSeekBar(
                    fillMaxWidth4, R.string.ic_media_manually, R.string.ic_media_reset, isDaubLeftSelected,
                    onDaubModeSelected, leftProgress, rightProgress, false, progressCallback, onSliderThumbPressed, composer,
                    ((dirty1 shl 9) and 0x1c00) or 6 or ((dirty shr 9) and 0xe000) or (dirty1Shifted and 0x70000) or
                        (dirty1Shifted and 0x380000) or ((dirty shl 21) and 0xe000000) or ((dirty shl 18) and 0x70000000),
                    128
                )
                s0_2.a(SizeKt.h(baseModifier, 16.0f), composer, 6)

                // Auto / manual cutout mode switch
                val modeRowModifier = SizeKt.h(SizeKt.f(baseModifier, 1.0f), 64.0f)
                val arrangementb = Arrangement.f
                composer.e(693286680)
                val rowMeasurePolicy3 = RowKt.a(arrangementb, androidx.compose.ui.a_2.a_3.k, composer)
                composer.e(-1323940314)
                val modeRowKeyHash = androidx.compose.runtime.e_2.c(composer)
                val modeRowLocalMap = composer.E()
                val materializerOf8 = LayoutKt.c(modeRowModifier)
                if (composer.v() !is c_2<*>) {
                    androidx.compose.runtime.e_2.e()
                    throw NullPointerException()
                }
                composer.s()
                if (composer.m()) {
                    composer.x(theSet2)
                } else {
                    composer.G()
                }
                if (androidx.compose.compiler.plugins.kotlin.inference.b_2.c(
                        composer, "composer", composer, rowMeasurePolicy3, setMeasurePolicy, composer, modeRowLocalMap, setLocalMap
                    ) || composer.f() != modeRowKeyHash
                ) {
                    androidx.compose.animation.e_2.a(modeRowKeyHash, composer, modeRowKeyHash, setCompositeKeyHash)
                }
                materializerOf8.invoke(d_2.a(composer, "composer", composer), composer, 0)
                composer.e(2058660585)
                // The two items are always opposite: autoSelected is isAutoModeSelected and
                // manualSelected is its negation. So exactly one item shows as selected.
                val autoSelected = isAutoModeSelected
                composer.e(511388516)
                // Both click wrappers capture onAutoModeSelected together with taskId. They are
                // rebuilt when composer.Q returns true for either value, so a changed taskId alone
                // also yields a new handler.
                val ifChanged4 = composer.Q(onAutoModeSelected) or composer.Q(taskId)
                var autoClick: Any? = composer.f()
                if (ifChanged4 || autoClick === factory5) {
                    autoClick = `CutoutImageScreenViewKt$CutoutImageScreenView$6$1$8$1$1$1`(onAutoModeSelected, taskId)
                    composer.I(autoClick)
                }
                composer.M()
                // Only the auto item receives flag bits taken from dirty: (dirty shr 15) and
                // 0xe000. The manual item is passed 0.
                FunctionItemKt.FunctionItem(
                    R.string.ic_edit_image_cutout_auto, R.string.copy_auto, false, false, autoSelected, false,
                    autoClick as Function0<Unit>, composer, (dirty shr 15) and 0xe000, 44
                )
                // A 16 spacer separates the two items, and the row spaces them with Arrangement.f.
                s0_2.a(SizeKt.v(baseModifier, 16.0f), composer, 6)
                val manualSelected = !isAutoModeSelected
                composer.e(511388516)
                val ifChanged5 = composer.Q(onAutoModeSelected) or composer.Q(taskId)
                var manualClick: Any? = composer.f()
                if (ifChanged5 || manualClick === factory5) {
                    manualClick = `CutoutImageScreenViewKt$CutoutImageScreenView$6$1$8$1$2$1`(onAutoModeSelected, taskId)
                    composer.I(manualClick)
                }
                composer.M()
                FunctionItemKt.FunctionItem(
                    R.string.ic_edit_image_cutout_manually, R.string.copy_manual, false, false, manualSelected, false,
                    manualClick as Function0<Unit>, composer, 0, 44
                )
                // The first four calls close the mode row. The 16-high spacer then ends the
                // column, and the last four calls close the column opened with e(-483455358).
                composer.M()
                composer.N()
                composer.M()
                composer.M()
                s0_2.a(SizeKt.h(baseModifier, 16.0f), composer, 6)
                composer.M()
                composer.N()
                composer.M()
                composer.M()

                // Hold-to-compare preview button
                composer.e(-492369756)
                // The pressed flag starts as false and, like the panel size holder, has no key. It
                // is created only while the slot holds g_2.a_2.b and is reused on every later
                // pass.
                var comparePressedValue: Any? = composer.f()
                if (comparePressedValue === factory5) {
                    comparePressedValue = l2_2.j(false)
                    composer.I(comparePressedValue)
                }
                composer.M()
                val mutableState4 = comparePressedValue as u0_2<Boolean>
                // The preview button is 97 by 44. It is laid out as component3, with its
                // constraints built from component4, so it is placed relative to the banner box.
                val previewSize = SizeKt.h(SizeKt.v(baseModifier, 97f), 44f)
                composer.e(1157296644)
                val ifChanged8 = composer.Q(component4)
                var previewConstraints: Any? = composer.f()
                if (ifChanged8 || previewConstraints === factory5) {
                    previewConstraints = `CutoutImageScreenViewKt$CutoutImageScreenView$6$1$9$1`(component4)
                    composer.I(previewConstraints)
                }
                composer.M()
                val constrainAs4 = layoutScope.h(previewSize, component3, previewConstraints as Function1<Any?, Unit>)
                composer.e(511388516)
                // The touch handler receives both onCompareBtnPressed and the pressed flag holder.
                // It is rebuilt when composer.Q returns true for either value.
                // PointerInteropFilter_androidKt.b attaches it as a function that returns a
                // Boolean for each event.
                val ifChanged9 = composer.Q(mutableState4) or composer.Q(onCompareBtnPressed)
                var compareTouch: Any? = composer.f()
                if (ifChanged9 || compareTouch === factory5) {
                    compareTouch = `CutoutImageScreenViewKt$CutoutImageScreenView$6$1$10$1`(onCompareBtnPressed, mutableState4)
                    composer.I(compareTouch)
                }
                composer.M()
                val pointerInteropFilter2 =
                    PointerInteropFilter_androidKt.b(constrainAs4, compareTouch as Function1<Any?, Boolean>)
                // The preview box uses a_3.f as its alignment, where the other boxes use topStart.
                val previewBoxPolicy =
                    f.a(composer, 733328855, androidx.compose.ui.a_2.a_3.f, false, composer, -1323940314)
                val previewKeyHash = androidx.compose.runtime.e_2.c(composer)
                val previewLocalMap = composer.E()
                val materializerOf9 = LayoutKt.c(pointerInteropFilter2)
                if (composer.v() !is c_2<*>) {
                    androidx.compose.runtime.e_2.e()
                    throw NullPointerException()
                }
                composer.s()
                if (composer.m()) {
                    composer.x(theSet2)
                } else {
                    composer.G()
                }
                if (androidx.compose.compiler.plugins.kotlin.inference.b_2.c(
                        composer, "composer", composer, previewBoxPolicy, setMeasurePolicy, composer, previewLocalMap, setLocalMap
                    ) || composer.f() != previewKeyHash
                ) {
                    androidx.compose.animation.e_2.a(previewKeyHash, composer, previewKeyHash, setCompositeKeyHash)
                }
                materializerOf9.invoke(d_2.a(composer, "composer", composer), composer, 0)
                composer.e(2058660585)
                // The label background is primary at 0.15 alpha in shape h.a, with padding 10 and
                // 6 inside that background.
                val previewModifier = PaddingKt.i(
                    BackgroundKt.b(
                        baseModifier,
                        theme.colors(composer).primary.copy(alpha = 0.15f),
                        h.a
                    ),
                    10.0f,
                    6.0f
                )
                val previewFontSize = o_2.e(13)
                val previewTextColor: Long
                // The pressed flag picks the label color: pressed gives textPrimary at 0.8 alpha,
                // not pressed gives full textPrimary. Each branch opens its own key, 1855283232 or
                // 1855283264, and the single M() after the branch closes whichever one ran.
                if (`_CutoutImageScreenView$6`.`_access$invoke$lambda_22$lambda_16`(mutableState4)) {
                    composer.e(1855283232)
                    previewTextColor = theme.colors(composer).textPrimary.copy(alpha = 0.8f)
                } else {
                    composer.e(1855283264)
                    previewTextColor = theme.colors(composer).textPrimary
                }
                composer.M()
                TextKt.Text(
                    R.string.copy_preview, previewModifier, previewTextColor, 0.0f, previewFontSize, null, fontWeight,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, null, false, 0L, composer, 1597440, 0, 1048488
                )
                composer.M()
                composer.N()
                composer.M()
                composer.M()

                // Undo / redo toolbar
                composer.e(1157296644)
                // The toolbar constraints are keyed on component4, so the toolbar is placed
                // relative to the banner box as it grows and shrinks.
                val ifChanged10 = composer.Q(component4)
                var toolBarConstraints: Any? = composer.f()
                if (ifChanged10 || toolBarConstraints === factory5) {
                    toolBarConstraints = `CutoutImageScreenViewKt$CutoutImageScreenView$6$1$12$1`(component4)
                    composer.I(toolBarConstraints)
                }
                composer.M()
                val constrainAs5 = layoutScope.h(baseModifier, component5, toolBarConstraints as Function1<Any?, Unit>)
                // The toolbar flags come from dirty1 shifted right by 18, kept in the 0x70, 0x380
                // and 0x1c00 bands, plus dirty2 shifted by 12 into 0xe000. For example, dirty2 =
                // 0x3 gives 0x3000 and 0xe000 = 0x2000.
                val toolBarFlags = dirty1 shr 18
                ToolBarKt.ToolBar(
                    constrainAs5, onRedo, onUndo, onRedoEnable, onUndoEnable, composer,
                    (toolBarFlags and 0x1c00) or ((toolBarFlags and 0x70) or (toolBarFlags and 0x380)) or
                        ((dirty2 shl 12) and 0xe000),
                    0
                )
            }
            // This runs only when the layout was built, not when the first check skipped it. It
            // fires onHelpersChanged only if scope.b no longer equals the value captured before
            // refs.k().
            if (scope.b != refs1) {
                onHelpersChanged.invoke()
            }
        }
    }
}
