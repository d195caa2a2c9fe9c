/*
 * Composes the children of a constraint layout: a box that hosts the caller's render content, then
 * a top control, then a bottom panel. Outside edit mode the top control is a manual button and the
 * panel is the text input panel. In edit mode the top control is an undo/redo toolbar and the
 * panel holds the editor controls. Each pass may skip first. Otherwise it calls scope.k() and
 * takes the references from scope.j() and scope.b(...), which the constraint blocks attach the
 * children to. Constraint blocks and the exit action are kept in composer slots and rebuilt only
 * when their key value changes. After the pass, onHelpersChanged runs if scope.b moved.
 */
package com.nordadex.beautyplusvideo.business.magic.background

import android.graphics.RectF
import androidx.compose.animation.d_2
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ButtonKt
import androidx.compose.material3.k_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.c_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.a_2
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.nordadex.beautyplusvideo.style.AppTheme
import com.nordadex.beautyplusvideo.composable.ToolBarKt
import r.h

/**
 * changed, dirty, dirty1, dirty2 and dirty1Inlined are bit sets that are only shifted and masked
 * into the flag arguments of child calls. Apart from scope and isInEditMode, which picks the
 * branches, the other fields are forwarded to the box, button, toolbar and panels.
 */
class ConstraintLayoutContent(
    private val scope: ConstraintLayoutScope,
    private val changed: Int,
    private val onHelpersChanged: () -> Unit,
    private val isInEditMode: Boolean,
    private val onManualClick: () -> Unit,
    private val dirty: Int,
    private val onRedo: () -> Unit,
    private val onUndo: () -> Unit,
    private val onRedoEnable: Boolean,
    private val onUndoEnable: Boolean,
    private val dirty2: Int,
    private val renderContent: (androidx.compose.runtime.Composer, Int) -> Unit,
    private val onRenderContentChanged: (RectF) -> Unit,
    private val progressCallback: (Float, Float) -> Unit,
    private val onSliderThumbPressed: (Boolean) -> Unit,
    private val onAutoModeSelected: (Boolean) -> Unit,
    private val onDaubModeSelected: (Boolean) -> Unit,
    private val onEditorExit: (Boolean) -> Unit,
    private val dirty1: Int,
    private val isAutoModeSelected: Boolean,
    private val isDaubLeftSelected: Boolean,
    private val leftProgress: Float,
    private val rightProgress: Float,
    private val padding: PaddingValues,
    private val recommendedList: List<*>,
    private val onRecommendedItemClick: (Any?) -> Unit,
    private val onTextFiledDone: () -> Unit,
    private val editContentText: String,
    private val onEditContentChanged: (Any) -> Unit,
    private val dirty1Inlined: Int
) : (androidx.compose.runtime.Composer, Int) -> Unit {

    /**
     * The suppression covers the casts of objects read back from composer.f() to function types
     * before they reach constraintLayoutScope.h or the editor panel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: androidx.compose.runtime.Composer, changedFlags: Int) {
        // Skip when nothing changed since the last composition
        if ((changedFlags and 0xb xor 2) == 0 && composer.t()) {
            composer.A()
            return
        }
        val constraintLayoutScope = scope
        // Captured before scope.k(), so the check after the pass can tell whether this pass
        // changed scope.b.
        val compositionCount = constraintLayoutScope.b
        constraintLayoutScope.k()
        // Parenthesised, this reads ((changed shr 3) and 0x70) or 8. For changed 0x280 that is
        // 0x50 or 8 = 0x58.
        val scopeFlags = changed shr 3 and 0x70 or 8
        val scopeDirty = if ((scopeFlags and 0xe) == 0) {
            scopeFlags or (if (composer.Q(constraintLayoutScope)) 4 else 2)
        } else {
            scopeFlags
        }
        if ((scopeDirty and 0x5b) == 18 && composer.t()) {
            composer.A()
        } else {
            // Four references come from the object scope.j() returns, and two more come from
            // scope.b with 214 and 191. autoBtnRef keys the box's block and the toolbar's block,
            // and titleRef keys the manual button's block.
            val references = constraintLayoutScope.j()
            val startRef = references.a()
            val endRef = references.b()
            val topRef = references.c()
            val bottomRef = references.d()
            val titleRef = constraintLayoutScope.b(214)
            val autoBtnRef = constraintLayoutScope.b(191)

            // Constraint block remembered per guideline
            composer.e(1157296644)
            // A new block is built around autoBtnRef only when Q reports autoBtnRef as changed or
            // the slot read by f() holds Composer.a_2.b. The new block is stored with I; otherwise
            // the stored object is reused.
            val autoBtnRefChanged = composer.Q(autoBtnRef)
            var contentBlock = composer.f()
            if (autoBtnRefChanged || contentBlock === Composer.a_2.b) {
                contentBlock = `MagicBackgroundScreenViewKt$MagicBackgroundScreenView$6$1$1$1`(autoBtnRef)
                composer.I(contentBlock)
            }
            composer.M()
            // Despite its name, titleModifier is the render box's modifier; it pairs startRef with
            // the remembered block.
            val titleModifier = constraintLayoutScope.h(
                Modifier,
                startRef,
                contentBlock as (ConstrainScope) -> Unit
            )

            // Box hosting the render content
            composer.e(733328855)
            val alignment = a_2.a_3.b
            // The same alignment is reused later for the bottom panel's measure policy.
            val measurePolicy = BoxKt.d(alignment, false, composer)
            composer.e(-1323940314)
            val compositeKeyHash = androidx.compose.runtime.e_2.c(composer)
            val localMap = composer.E()
            val nodeFactory = ComposeUiNode.Companion.b
            val boxContent = LayoutKt.c(titleModifier)
            // Before the node is made, e_2.e() is called whenever composer.v() is not a c_2.
            if (composer.v() !is c_2) {
                androidx.compose.runtime.e_2.e()
            }
            composer.s()
            if (composer.m()) {
                composer.x(nodeFactory)
            } else {
                composer.G()
            }
            val setMeasurePolicy = ComposeUiNode.Companion.g
            Updater.c(composer, measurePolicy, setMeasurePolicy)
            val setLocalMap = ComposeUiNode.Companion.f
            Updater.c(composer, localMap, setLocalMap)
            val setCompositeKeyHash = ComposeUiNode.Companion.j
            // The key hash is written only on the m() path or when f() returns something other
            // than compositeKeyHash.
            if (composer.m() || composer.f() != compositeKeyHash) {
                androidx.compose.animation.e_2.a(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            val boxScope = d_2.a(composer, "composer", composer)
            // boxContent comes from LayoutKt.c on titleModifier and runs with the scope from d_2.a
            // before the box's children are emitted.
            boxContent(boxScope, composer, 0)
            composer.e(2058660585)
            // Only dirty and 0xe reaches this call along with renderContent; for example, dirty
            // 0x1f passes 0xe.
            android.support.v4.media.b_2.c(dirty and 0xe, renderContent, composer)

            // The two branches open different composer.e keys.
            if (!isInEditMode) {
                composer.e(-676885676)
                val manualBtnModifier = SizeKt.h(SizeKt.A(Modifier), 28)
                composer.e(1157296644)
                val titleRefChanged = composer.Q(titleRef)
                var manualBtnBlock = composer.f()
                if (titleRefChanged || manualBtnBlock === Composer.a_2.b) {
                    manualBtnBlock = `MagicBackgroundScreenViewKt$MagicBackgroundScreenView$6$1$3$1`(titleRef)
                    composer.I(manualBtnBlock)
                }
                composer.M()
                val modifier = constraintLayoutScope.h(manualBtnModifier, topRef,
                    manualBtnBlock as (ConstrainScope) -> Unit
                )
                val contentPadding = PaddingKt.b(10f, 2)
                // The button colours start from the theme accent copied at 25% alpha.
                val buttonColors = k_2.a.a(
                    AppTheme.colors(composer).accent.copy(alpha = 0.25f),
                    0L, 0L, 0L, composer, 14
                )
                // The flags move bits 16 to 18 of dirty down to bits 1 to 3 and add 0x30c00000.
                // Dirty 0x70000 gives 0xe or 0x30c00000 = 0x30c0000e.
                ButtonKt.a(
                    onManualClick, modifier, false, null, buttonColors, null, null,
                    contentPadding, null,
                    `ComposableSingletons$MagicBackgroundScreenViewKt`.d,
                    composer,
                    (dirty shr 15 and 0xe) or 0x30c00000,
                    364
                )
                composer.M()
            } else {
                composer.e(-676884715)
                composer.e(1157296644)
                // Keyed on autoBtnRef like the box's block, but this block has its own slot and a
                // different block class.
                val guideChanged = composer.Q(autoBtnRef)
                var toolbarBlock = composer.f()
                if (guideChanged || toolbarBlock === Composer.a_2.b) {
                    toolbarBlock = `MagicBackgroundScreenViewKt$MagicBackgroundScreenView$6$1$4$1`(autoBtnRef)
                    composer.I(toolbarBlock)
                }
                composer.M()
                val toolbarModifier = constraintLayoutScope.h(
                    Modifier, bottomRef,
                    toolbarBlock as (ConstrainScope) -> Unit
                )
                // The four masks together equal dirty2 and 0xfff0, so bits 4 to 15 pass and the
                // low four bits are dropped. Dirty2 0x1234f yields 0x2340.
                ToolBarKt.ToolBar(toolbarModifier, onRedo, onUndo, onRedoEnable, onUndoEnable, composer,
                    (dirty2 and 0x70) or (dirty2 and 0x380) or (dirty2 and 0x1c00) or (dirty2 and 0xe000), 0)
                composer.M()
            }

            // Bottom panel with rounded top corners
            val dividerBrush = AppTheme.colors(composer).surface
            // The clip gets 16.0f for its first two values and 0.0f for the last two. The surface
            // colour is then passed to BackgroundKt.c on the clipped modifier.
            val dividerModifier = BackgroundKt.c(
                SizeKt.f(Modifier, 1.0f).clip(h.c(16.0f, 16.0f, 0.0f, 0.0f, 12)),
                dividerBrush
            )
            // ConstraintBlock5 is a stateless object, so unlike the other blocks it needs no
            // composer slot.
            val panelModifier = constraintLayoutScope.h(dividerModifier, endRef, ConstraintBlock5)
            // Reuses the alignment and the keys 733328855 and -1323940314 of the first box, so
            // both boxes are built the same way.
            val panelMeasurePolicy = androidx.compose.material.f.a(composer, 733328855, alignment, false, composer, -1323940314)
            val panelKeyHash = androidx.compose.runtime.e_2.c(composer)
            val panelLocalMap = composer.E()
            val panelContent = LayoutKt.c(panelModifier)
            if (composer.v() !is c_2) {
                androidx.compose.runtime.e_2.e()
            }
            composer.s()
            if (composer.m()) {
                composer.x(nodeFactory)
            } else {
                composer.G()
            }
            // b_2.c takes the measure policy, the local map and their setters. Its result, or a
            // key hash mismatch from f(), decides whether e_2.a writes panelKeyHash.
            if (androidx.compose.compiler.plugins.kotlin.inference.b_2.c(
                    composer, "composer", composer, panelMeasurePolicy, setMeasurePolicy,
                    composer, panelLocalMap, setLocalMap
                ) || composer.f() != panelKeyHash
            ) {
                androidx.compose.animation.e_2.a(panelKeyHash, composer, panelKeyHash, setCompositeKeyHash)
            }
            val panelScope = d_2.a(composer, "composer", composer)
            panelContent(panelScope, composer, 0)
            composer.e(2058660585)

            if (isInEditMode) {
                composer.e(-1998320505)
                // Every pass through the edit branch sends onRenderContentChanged an all-zero
                // RectF.
                onRenderContentChanged(RectF(0f, 0f, 0f, 0f))
                val contentModifier = SizeKt.f(Modifier, 1.0f)
                composer.e(1157296644)
                // exitAction is rebuilt only when Q reports onEditorExit as changed. The panel's
                // exit then calls onEditorExit(true).
                val exitChanged = composer.Q(onEditorExit)
                var exitAction = composer.f()
                if (exitChanged || exitAction === Composer.a_2.b) {
                    exitAction = OnEditorExitAction(onEditorExit)
                    composer.I(exitAction)
                }
                composer.M()
                val shiftedDirty1 = dirty1 shr 3
                // Masking dirty2 shl 27 by 0x70000000 moves dirty2 bits 1 to 3 to bits 28 to 30,
                // so dirty2 0xe gives 0x70000000. The shiftedDirty1 masks keep bits 4 to 15 and 19
                // to 27 but drop bits 16 to 18, and the constant 6 sets bits 1 and 2.
                MagicBackgroundScreenViewKt.MagicBackgroundEditorPanel(
                    contentModifier,
                    progressCallback,
                    onSliderThumbPressed,
                    onAutoModeSelected,
                    onDaubModeSelected,
                    exitAction as () -> Unit,
                    isAutoModeSelected,
                    isDaubLeftSelected,
                    leftProgress,
                    rightProgress,
                    composer,
                    (0x70000000 and (dirty2 shl 27)) or (0x380000 and shiftedDirty1) or
                        (shiftedDirty1 and 0x70) or 6 or (shiftedDirty1 and 0x380) or
                        (shiftedDirty1 and 0x1c00) or (shiftedDirty1 and 0xe000) or
                        (0x1c00000 and shiftedDirty1) or (shiftedDirty1 and 0xe000000),
                    0
                )
            } else {
                composer.e(-1998319671)
                // bottomPadding is what C0 returns for 23.0f on the q0.c_2 read from
                // CompositionLocalsKt.e. It becomes the RectF's bottom, while the other three
                // sides stay 0.
                val bottomPadding = (composer.B(CompositionLocalsKt.e) as q0.c_2).C0(23.0f)
                onRenderContentChanged(RectF(0f, 0f, 0f, bottomPadding))
                val textModifier = SizeKt.f(Modifier, 1.0f)
                // (dirty1Inlined shl 3) and 0x70 puts its bits 1 to 3 at 4 to 6, so 0xe gives
                // 0x70. The constant 0x206 is added. The dirty shifts move its bits 13 to 15, 19
                // to 21 and 28 to 30 into bits 10 to 18, and dirty1 bits 1 to 3 land at 19 to 21.
                MagicBackgroundScreenViewKt.MagicBackgroundInputPanel(
                    textModifier,
                    padding,
                    recommendedList,
                    onRecommendedItemClick,
                    onTextFiledDone,
                    editContentText,
                    onEditContentChanged,
                    composer,
                    (dirty1Inlined shl 3 and 0x70) or 0x206 or (dirty shr 3 and 0x1c00) or
                        (dirty shr 6 and 0xe000) or (dirty shr 12 and 0x70000) or
                        (0x380000 and (dirty1 shl 18)),
                    0
                )
            }

            // Runs only when the pass composes, not on the inner skip path.
            androidx.compose.animation.q_2.b(composer)
        }

        // Reached after both the composing path and the inner skip path, but not after the early
        // return at the top. onHelpersChanged runs only when scope.b differs from the value
        // captured before scope.k().
        if (scope.b != compositionCount) {
            onHelpersChanged()
        }
    }
}
