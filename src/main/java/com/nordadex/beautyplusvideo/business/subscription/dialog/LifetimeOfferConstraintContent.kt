// helpersHashCode is only published for ConstraintLayout's inline content.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.nordadex.beautyplusvideo.business.subscription.dialog

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.paint
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.subscription.ProductWrapper
import com.nordadex.beautyplusvideo.style.AppTheme

/**
 * Holds the ConstraintLayout scope with the dialog's callbacks and state. Each composition of
 * invoke builds the layout from them, so the rotation value and the Lottie flag are read again on
 * every pass.
 */
internal class LifetimeOfferConstraintContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onCancel: () -> Unit,
    private val lifetimeProductWrapper: ProductWrapper?,
    private val rotateAnimatable: Animatable<Float, AnimationVector1D>,
    private val onConfirm: () -> Unit,
    private val isLimitedLottiePlay: MutableState<Boolean>
) {
    /**
     * Must run as the content of the ConstraintLayout that owns scope. It only creates references
     * and constraints in that scope, and it reports helper changes through onHelpersChanged.
     */
    @Composable
    operator fun invoke() {
        // Taken before reset so it can be compared once the constraints below have been rebuilt.
        val helpersHash = scope.helpersHashCode
        // Clears the references left by the previous composition, so createRefs starts again from
        // the beginning on every recomposition instead of piling up new references.
        scope.reset()
        with(scope) {
            // Four references. Box is the anchor, and close, union and lifetime are all placed
            // relative to it rather than to the parent.
            val (close, box, union, lifetime) = createRefs()
            Column(
                modifier = Modifier.constrainAs(box) {
                    // Only box is tied to the parent, so the whole group stays centered while the
                    // other three elements follow its edges.
                    centerTo(parent)
                }
            ) {
                // Modifier order sets the drawing order. The arc border is drawn first, then the
                // note image is painted over it, then the top ticks are drawn above the image but
                // below the card's own content.
                LifetimeOfferContent(
                    modifier = Modifier
                        .width(293.dp)
                        .drawBehind(DrawArcBorderLambda)
                        .paint(
                            painter = painterResource(R.drawable.bg_subscription_note),
                            alignment = Alignment.TopStart,
                            contentScale = ContentScale.FillHeight
                        )
                        .drawBehind(DrawTopTicksLambda),
                    lifetimeProductWrapper = lifetimeProductWrapper
                )

                // The outer box reserves a fixed 295 by 82 dp slot around the 293 by 72 dp button.
                // Rotate only changes drawing, so the animated tilt never changes the column's
                // measured size.
                Box(
                    modifier = Modifier
                        .width(295.dp)
                        .height(82.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // Confirm button, tilted by the current rotation animation value
                    Box(
                        modifier = Modifier
                            .width(293.dp)
                            .height(72.dp)
                            .rotate(-rotateAnimatable.value)
                            .clip(RoundedCornerShape(12.dp))
                            .background(
                                brush = Brush.linearGradient(
                                    colors = AppTheme.colors.gradient,
                                    start = Offset(x = 0f, y = 0f),
                                    end = Offset(x = Float.POSITIVE_INFINITY, y = 0f),
                                )
                            )
                            .drawBehind(DrawBottomTicksLambda)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = { onConfirm() }
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(id = R.string.copy_survey_lifetime_confirm),
                            color = AppTheme.colors.text,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Center,
                            lineHeight = 21.sp
                        )
                    }
                }
            }

            // Pinned to the card's top-start corner. Reading isLimitedLottiePlay.value here makes
            // this composition respond when the flag changes.
            LimitedFreeLottieView(
                modifier = Modifier.constrainAs(lifetime) {
                    top.linkTo(box.top)
                    start.linkTo(box.start)
                },
                isPlaying = isLimitedLottiePlay.value
            )

            // Decorative image placed inside the card's top-end corner, with its top and end edges
            // matching the card's.
            Image(
                painter = painterResource(R.drawable.ic_subscription_note_union),
                contentDescription = null,
                modifier = Modifier
                    .width(58.dp)
                    .height(95.dp)
                    .constrainAs(union) {
                        top.linkTo(box.top)
                        end.linkTo(box.end)
                    }
            )

            // Placed just below the card and centered on it. The tap area matches the 24 dp image
            // because size comes before clickable, and indication is null so no ripple is shown.
            Image(
                painter = painterResource(R.drawable.ic_dialog_close),
                modifier = Modifier
                    .size(24.dp)
                    .constrainAs(close) {
                        top.linkTo(box.bottom)
                        centerHorizontallyTo(box)
                    }
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { onCancel() }
                    ),
                contentDescription = null
            )
        }

        // A changed helper hash means the set of helpers differs from the last pass, so the owner
        // is told through onHelpersChanged. An unchanged hash skips the call.
        if (scope.helpersHashCode != helpersHash) {
            onHelpersChanged()
        }
    }
}
