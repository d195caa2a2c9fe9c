/*
 * Draws a mode title inside a ConstraintLayout: a centred text label and, only when selected, a
 * small dot pinned to the bottom centre. The selection state sets the label's font weight and
 * opacity, and it decides whether the dot exists at all. The scope is reset before refs are
 * created, and the helpers hash is compared before and after the content runs.
 */
package com.nordadex.beautyplusvideo.business.eraser

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.style.AppTheme

class ModeTitleConstraintLayout2(
    private val scope: ConstraintLayoutScope,
    private val changed: Int,
    private val onHelpersChanged: () -> Unit,
    private val isSelected: Boolean,
    private val titleId: Int,
    private val dirty: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // The body is skipped only when the masked flags equal exactly 2 and the composer allows
        // skipping; any other bit combination forces the body to run.
        if (((flags and 0xb) xor 2) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The hash is captured before reset so the check at the end can detect helpers that
            // were added or removed during this pass.
            val previousHelpersHashCode = scope.helpersHashCode
            scope.reset()

            // Skip flags of the layout content
            val contentChanged = ((changed shr 3) and 0x70) or 8
            val contentDirty = if ((contentChanged and 0xe) == 0) {
                contentChanged or (if (composer.changed(scope)) 4 else 2)
            } else {
                contentChanged
            }

            if ((contentDirty and 0x5b) == 18 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val (textRef, dotRef) = scope.createRefs()

                val modifier = with(scope) {
                    // Padding comes before constrainAs, so the centred bounds include 12dp of
                    // horizontal space and 5.5dp of vertical space around the text.
                    Modifier.padding(horizontal = 12.dp, vertical = 5.5.dp)
                        .constrainAs(textRef, ModeTitle3Constrain1)
                }

                val fontSize = 14.sp

                val fontWeight = if (isSelected) {
                    FontWeight.p
                } else {
                    FontWeight.f
                }

                // Each branch opens its own replaceable group with a distinct key, so the theme
                // lookups in the two branches are kept apart across selection changes. The single
                // endReplaceableGroup below closes whichever group was opened.
                val titleColor = if (isSelected) {
                    composer.startReplaceableGroup(959305605)
                    AppTheme.colors(composer).primary
                } else {
                    composer.startReplaceableGroup(959305640)
                    // The alpha is set to 0.5 whatever the primary colour's original alpha was.
                    AppTheme.colors(composer).primary.copy(alpha = 0.5f)
                }
                composer.endReplaceableGroup()

                // Only the bits of dirty masked by 0xe are forwarded, which carries the change
                // state of titleId, Text's first argument.
                Text(
                    titleId,
                    modifier,
                    titleColor,
                    0.0f,
                    fontSize,
                    null,
                    fontWeight,
                    null,
                    0L,
                    null,
                    TextAlign.Center,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    false,
                    0L,
                    composer,
                    (dirty and 0xe) or 0x6000,
                    0,
                    1047464
                )

                // The dot is composed only when the title is selected, so no dot is drawn
                // otherwise.
                if (isSelected) {
                    Box(
                        with(scope) {
                            Modifier.size(4.dp)
                                .clip(CircleShape)
                                .background(AppTheme.colors(composer).primary)
                                .constrainAs(dotRef, ModeTitle3Constrain2)
                        },
                        composer,
                        0
                    )
                }
            }

            // onHelpersChanged fires only when the helper set changed during this pass, not on
            // every recomposition.
            if (scope.helpersHashCode != previousHelpersHashCode) {
                onHelpersChanged()
            }
        }
    }
}
