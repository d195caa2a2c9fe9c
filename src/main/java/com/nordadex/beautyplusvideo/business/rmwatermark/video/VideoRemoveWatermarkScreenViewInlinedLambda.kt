/*
 * Builds the body of a ConstraintLayout from two references taken from one refs object. The first
 * reference gets a Box that runs renderContent. When media has a uri and showMediaImageCover is
 * set, the Box also draws that uri with GlideImageKt.a after renderContent. The second reference
 * gets a clickable Row with an icon and the copy_manual_compare text, shown only when
 * selectedState is not None and isEnable is true. Its click handler and constraint lambda are
 * cached through composer.f() and composer.I(). The scope's b value is sampled before and after
 * building, so onHelpersChanged fires only on a change.
 */
package com.nordadex.beautyplusvideo.business.rmwatermark.video

import androidx.compose.animation.d_2
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.s0_2
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Updater
import androidx.compose.runtime.c_2
import androidx.compose.runtime.g_2
import androidx.compose.ui.a_2
import androidx.compose.ui.draw.clip
import androidx.compose.ui.e_2
import androidx.compose.ui.graphics.a0_2
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.node.ComposeUiNode
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.bumptech.glide.integration.compose.GlideImageKt
import com.nordadex.androidx.arch.core.data.datasource.media.Media
import com.nordadex.androidx.ui.compose.icon.IconFontKt
import com.nordadex.beautyplusvideo.composable.SelectedState
import com.nordadex.beautyplusvideo.style.AppTheme
import kotlin.jvm.internal.Lambda
import ui.unit.o_2
import r.h

/**
 * outerChanged and outerDirty are bit masks read only through shifts and masks. composerInlined is
 * a second g_2 that only opens and closes the group around the selector. A null media means no
 * cover is drawn.
 */
class VideoRemoveWatermarkScreenViewInlinedLambda(
    private val scope: ConstraintLayoutScope,
    private val outerChanged: Int,
    private val onHelpersChanged: () -> Unit,
    private val composerInlined: g_2,
    private val selectedState: SelectedState,
    private val isEnable: Boolean,
    private val onSelectorChanged: (SelectedState) -> Unit,
    private val outerDirty: Int,
    private val renderContent: Function2<g_2, Int, Unit>,
    private val media: Media?,
    private val showMediaImageCover: Boolean
) : Lambda<Unit>(2), Function2<g_2, Int, Unit> {

    override fun invoke(composer: g_2, changed: Int) {
        // Same test as (changed and 0xB) == 2. For changed = 2, 2 xor 2 = 0, so the result depends
        // on composer.t(). For changed = 3, 3 xor 2 = 1, so the layout is built. When the test
        // passes, only composer.A() runs, and onHelpersChanged is not checked.
        if (((changed and 0xB) xor 2) == 0 && composer.t()) {
            composer.A()
        } else {
            // Captured before scope.k() and the building below, so the check after the layout can
            // tell whether building it changed scope.b.
            val oldHelpersHashCode = scope.b
            scope.k()
            val layoutScope = scope
            // Example: outerChanged = 0x380 gives 0x380 shr 3 = 0x70, masked to 0x70, then or 8 =
            // 0x78. Because 0x78 and 0xE = 8 is non-zero, the next line keeps flags = 0x78 without
            // calling composer.Q.
            val dirty = ((outerChanged shr 3) and 0x70) or 8
            val flags = if ((dirty and 0xE) == 0) dirty or (if (composer.Q(layoutScope)) 4 else 2) else dirty
            // With flags = 0x78, masking with 0x5B gives 0x58, not 18, so the Box and the selector
            // are built instead of composer.A() being called.
            if ((flags and 0x5B) == 18 && composer.t()) {
                composer.A()
            } else {
                val refs = layoutScope.j()
                val contentRef = refs.a()
                val selectorRef = refs.b()
                val modifier = e_2.a_2.c
                val contentModifier = layoutScope.h(
                    modifier, contentRef,
                    `VideoRemoveWatermarkScreenViewKt$VideoRemoveWatermarkScreenView$2$1$2$1`.INSTANCE
                )

                // Box layout holding the rendered content and the optional cover image
                composer.e(733328855)
                val boxMeasurePolicy = BoxKt.d(a_2.a_3.b, false, composer)
                composer.e(-1323940314)
                val compositeKeyHash = androidx.compose.runtime.e_2.c(composer)
                val localMap = composer.E()
                val factory = ComposeUiNode.Companion.b
                val materializer = LayoutKt.c(contentModifier)
                if (composer.v() !is c_2<*>) {
                    androidx.compose.runtime.e_2.e()
                }
                composer.s()
                if (composer.m()) {
                    composer.x(factory)
                } else {
                    composer.G()
                }
                val setMeasurePolicy = ComposeUiNode.Companion.g
                Updater.c(composer, boxMeasurePolicy, setMeasurePolicy)
                val setLocalMap = ComposeUiNode.Companion.f
                Updater.c(composer, localMap, setLocalMap)
                val setCompositeKeyHash = ComposeUiNode.Companion.j
                // The key hash is written when composer.m() is true, or when the value returned by
                // composer.f() differs from compositeKeyHash. An unchanged hash on a later pass
                // skips the write.
                if (composer.m() || composer.f() != compositeKeyHash) {
                    androidx.compose.animation.e_2.a(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                val skippableUpdater = d_2.a(composer, "composer", composer)
                materializer.invoke(skippableUpdater, composer, 0)
                composer.e(2058660585)
                // Bits 10 to 12 of outerDirty land in bits 1 to 3. For example, outerDirty = 0x600
                // gives 0x600 shr 9 = 3, and 3 and 0xE = 2.
                renderContent.invoke(composer, (outerDirty shr 9) and 0xE)
                val currentMedia = media
                val uri = if (currentMedia != null) {
                    currentMedia.uri
                } else {
                    null
                }
                composer.e(-1289672664)
                // The cover needs both a non-null uri and showMediaImageCover. It is emitted
                // inside the same Box after renderContent and sized with SizeKt.e on the base
                // modifier.
                if (uri != null && showMediaImageCover) {
                    GlideImageKt.a(
                        uri, null, SizeKt.e(modifier), null, null, 0.0f, null, null, null,
                        `VideoRemoveWatermarkScreenViewKt$VideoRemoveWatermarkScreenView$2$1$2$2$1`.INSTANCE,
                        composer, 805306808, 504
                    )
                }
                // closes the Box groups and node
                androidx.compose.animation.q_2.b(composer)

                // This group is opened on composerInlined, not on composer. composerInlined.M()
                // closes it after the if, whether or not the selector Row is emitted.
                composerInlined.e(-407812467)
                // If either the state is None or isEnable is false, nothing is emitted between
                // composerInlined.e and composerInlined.M.
                if (selectedState != SelectedState.None && isEnable) {
                    val backgroundModifier = PaddingKt.i(
                        BackgroundKt.c(modifier.clip(h.a), a0_2.b(1073741824)),
                        10.0f,
                        6.0f
                    )
                    composer.e(1157296644)
                    // A new click lambda wrapping onSelectorChanged is built and stored with
                    // composer.I only when composer.Q(onSelectorChanged) is true or the slot still
                    // holds g_2.a_2.b. Otherwise the stored value from composer.f() is reused.
                    val selectorChanged = composer.Q(onSelectorChanged)
                    var onClick = composer.f()
                    if (selectorChanged || onClick === g_2.a_2.b) {
                        onClick = `VideoRemoveWatermarkScreenViewKt$VideoRemoveWatermarkScreenView$2$1$2$3$1`(
                            onSelectorChanged
                        )
                        composer.I(onClick)
                    }
                    composer.M()
                    @Suppress("UNCHECKED_CAST")
                    val clickableModifier = ClickableKt.c(backgroundModifier, onClick as Function0<Unit>)
                    composer.e(1157296644)
                    // The constraint lambda is cached the same way, keyed on contentRef. This ties
                    // the selector's constraint to the content reference.
                    val refChanged = composer.Q(contentRef)
                    var constrain = composer.f()
                    if (refChanged || constrain === g_2.a_2.b) {
                        constrain = `VideoRemoveWatermarkScreenViewKt$VideoRemoveWatermarkScreenView$2$1$2$4$1`(contentRef)
                        composer.I(constrain)
                    }
                    composer.M()
                    @Suppress("UNCHECKED_CAST")
                    val selectorModifier = layoutScope.h(clickableModifier, selectorRef, constrain as Function1<Any?, Unit>)
                    val alignment = a_2.a_3.l

                    // Row layout of the compare label
                    composer.e(693286680)
                    val rowMeasurePolicy = RowKt.a(Arrangement.b, alignment, composer)
                    composer.e(-1323940314)
                    val rowKeyHash = androidx.compose.runtime.e_2.c(composer)
                    val rowLocalMap = composer.E()
                    val rowMaterializer = LayoutKt.c(selectorModifier)
                    if (composer.v() !is c_2<*>) {
                        androidx.compose.runtime.e_2.e()
                    }
                    composer.s()
                    if (composer.m()) {
                        composer.x(factory)
                    } else {
                        composer.G()
                    }
                    // A single b_2.c call takes the measure policy, the local map and their
                    // setters. Its boolean result, or composer.f() differing from rowKeyHash,
                    // decides whether the key hash is written.
                    if (androidx.compose.compiler.plugins.kotlin.inference.b_2.c(
                            composer, "composer", composer, rowMeasurePolicy, setMeasurePolicy, composer,
                            rowLocalMap, setLocalMap
                        ) || composer.f() != rowKeyHash
                    ) {
                        androidx.compose.animation.e_2.a(rowKeyHash, composer, rowKeyHash, setCompositeKeyHash)
                    }
                    val rowUpdater = d_2.a(composer, "composer", composer)
                    rowMaterializer.invoke(rowUpdater, composer, 0)
                    composer.e(2058660585)
                    val theme = AppTheme

                    IconFontKt.IconFont(
                        com.nordadex.beautyplusvideo.R.string.ic_all_contrast,
                        null,
                        theme.colors(composer).textPrimary,
                        0.0f,
                        o_2.d(13.0f),
                        null,
                        composer,
                        24576,
                        42
                    )

                    s0_2.a(SizeKt.v(modifier, 4.0f), composer, 6)

                    val text = stringResource(
                        com.nordadex.beautyplusvideo.R.string.copy_manual_compare,
                        composer
                    )
                    val fontSize = o_2.d(11.0f)
                    val fontWeight = androidx.compose.ui.text.font.u_2.g
                    TextKt.b(
                        text, null, theme.colors(composer).textPrimary, fontSize, null, fontWeight, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131026
                    )

                    // closes the Row groups and node
                    androidx.compose.material.g_2.a(composer)
                }
                composerInlined.M()
            }

            // Runs whether the inner layout was built or skipped. onHelpersChanged is called only
            // when scope.b now differs from the value captured before scope.k().
            if (scope.b != oldHelpersHashCode) {
                onHelpersChanged()
            }
        }
    }
}
