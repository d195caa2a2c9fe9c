/*
 * Renders a Row holding an icon and the copy_after text. Both are tinted textPrimary when
 * selectedState is Right, and textSecondary for None or any other state. The icon is sized
 * o_2.d(24.0f), the text o_2.d(16.0f) with weight u_2.f, and SizeKt.v(modifier, 8.0f) sits between
 * them. The Row node is emitted with the same sequence of composer calls used by the Box and Row
 * in the inlined lambda.
 */
package com.nordadex.beautyplusvideo.business.rmwatermark.video

import androidx.compose.animation.d_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.s0_2
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Updater
import androidx.compose.runtime.c_2
import androidx.compose.runtime.g_2
import androidx.compose.ui.a_2
import androidx.compose.ui.e_2
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.node.ComposeUiNode
import com.nordadex.androidx.ui.compose.icon.IconFontKt
import com.nordadex.beautyplusvideo.composable.SelectedState
import com.nordadex.beautyplusvideo.style.AppTheme
import kotlin.jvm.internal.Lambda
import ui.unit.o_2

internal class VideoRemoveWatermarkScreenViewSelectedContent(
    private val selectedState: SelectedState
) : Lambda<Unit>(2), Function2<g_2, Int, Unit> {
    override fun invoke(composer: g_2, changed: Int) {
        // (changed and 0xB) is 2 both for changed = 2 and for changed = 6. If composer.t() is also
        // true, only composer.A() runs. For changed = 3 the masked value is 3, so the Row is
        // always built.
        if ((changed and 0xB) == 2 && composer.t()) {
            composer.A()
        } else {
            val color: Long
            // Each branch calls composer.e with its own key, and the single composer.M() after the
            // if follows either one. This way the color is fixed before any Row call, and both the
            // icon and the text share it.
            if (selectedState == SelectedState.Right) {
                composer.e(-1289668179)
                color = AppTheme.colors(composer).textPrimary
            } else {
                composer.e(-1289668152)
                color = AppTheme.colors(composer).textSecondary
            }
            composer.M()

            // Row layout
            composer.e(693286680)
            val modifier = e_2.a_2.c
            // The Row is aligned with a_2.a_3.k, while the compare-label Row in the inlined lambda
            // uses a_2.a_3.l.
            val measurePolicy = RowKt.a(Arrangement.b, a_2.a_3.k, composer)
            composer.e(-1323940314)
            val compositeKeyHash = androidx.compose.runtime.e_2.c(composer)
            val localMap = composer.E()
            val factory = ComposeUiNode.Companion.b
            val materializer = LayoutKt.c(modifier)
            if (composer.v() !is c_2<*>) {
                androidx.compose.runtime.e_2.e()
            }
            composer.s()
            if (composer.m()) {
                composer.x(factory)
            } else {
                composer.G()
            }
            Updater.c(composer, measurePolicy, ComposeUiNode.Companion.g)
            Updater.c(composer, localMap, ComposeUiNode.Companion.f)
            val setCompositeKeyHash = ComposeUiNode.Companion.j
            // The key hash is written when composer.m() is true or when the stored composer.f()
            // value differs from compositeKeyHash.
            if (composer.m() || composer.f() != compositeKeyHash) {
                androidx.compose.animation.e_2.a(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            val skippableUpdater = d_2.a(composer, "composer", composer)
            materializer.invoke(skippableUpdater, composer, 0)
            composer.e(2058660585)

            IconFontKt.IconFont(
                com.nordadex.beautyplusvideo.R.string.ic_video_enhance,
                null,
                color,
                0.0f,
                o_2.d(24.0f),
                null,
                composer,
                24576,
                42
            )

            s0_2.a(SizeKt.v(modifier, 8.0f), composer, 6)

            val text = stringResource(
                com.nordadex.beautyplusvideo.R.string.copy_after,
                composer
            )
            val fontSize = o_2.d(16.0f)
            TextKt.b(
                text, null, color, fontSize, null, androidx.compose.ui.text.font.u_2.f, null, 0L, null, null, 0L,
                0, false, 0, 0, null, null, composer, 199680, 0, 131026
            )

            // closes the Row groups and node
            androidx.compose.material.g_2.a(composer)
        }
    }
}
