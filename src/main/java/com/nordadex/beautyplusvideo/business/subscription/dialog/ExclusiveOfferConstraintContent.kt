// helpersHashCode is only published for ConstraintLayout's inline content.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.nordadex.beautyplusvideo.business.subscription.dialog

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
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
import kotlin.math.roundToInt

/**
 * Content of the exclusive offer dialog's constraint layout: the offer column with the note and the
 * confirm button, the limited-free lottie, the note union image and the close button.
 */
class ExclusiveOfferConstraintContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onCancel: () -> Unit,
    private val oldYearlyProductWrapper: ProductWrapper?,
    private val exclusiveYearlyProductWrapper: ProductWrapper?,
    private val rotateAnimatable: Animatable<Float, *>,
    private val onConfirm: () -> Unit,
    private val isLimitedLottiePlay: MutableState<Boolean>,
) {
    /**
     * Builds the dialog's four children inside the supplied ConstraintLayoutScope. It must run
     * from composition inside that scope's content. It compares the scope's helpersHashCode from
     * before and after the layout pass and calls onHelpersChanged only when the two differ.
     */
    @Composable
    operator fun invoke() {
        // Snapshot taken before reset, because reset clears the scope's recorded state, including
        // this hash, ahead of the pass below.
        val helpers = scope.helpersHashCode
        // Clears references and constraints left by the previous composition, so createRefs and
        // constrainAs below rebuild them from scratch on every recomposition.
        scope.reset()
        with(scope) {
            // The refs are assigned by position. Reordering this list would change which
            // composable each constraint below targets.
            val (closeRef, columnRef, unionRef, lottieRef) = createRefs()

            // The column is the anchor: the lottie, the union image and the close button are all
            // constrained against columnRef.
            Column(
                modifier = Modifier.constrainAs(columnRef, exclusiveOfferCenterConstraint()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Drawing follows the chain order: the background drawBehind first, then the note
                // image, then the left ticks on top of it, all beneath the offer content.
                ExclusiveOfferContent(
                    Modifier
                        .width(293.dp)
                        .drawBehind(exclusiveOfferBackgroundDraw())
                        .paint(
                            painter = painterResource(id = R.drawable.bg_subscription_note),
                            alignment = Alignment.TopStart,
                            contentScale = ContentScale.FillHeight
                        )
                        .drawBehind(exclusiveOfferLeftTicks()),
                    oldYearlyProductWrapper,
                    exclusiveYearlyProductWrapper,
                )

                // This box is 2 dp wider and 10 dp taller than the 293 by 72 dp button centred in
                // it. The rotation applied inside does not change the measured size.
                Box(
                    modifier = Modifier
                        .width(295.dp)
                        .height(82.dp),
                    contentAlignment = Alignment.Center
                ) {

                    // Rotation comes before clip and background, so the rounded gradient and the
                    // right ticks turn together by the negated animatable value, in degrees.
                    Box(
                        modifier = Modifier
                            .width(293.dp)
                            .height(72.dp)
                            .rotate(-rotateAnimatable.value)
                            .clip(RoundedCornerShape(12.dp))
                            .background(
                                brush = Brush.horizontalGradient(AppTheme.colors.buttonGradient)
                            )
                            .drawBehind(exclusiveOfferRightTicks())
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                // The click shows no ripple or indication; calling onConfirm is
                                // its only effect.
                                onConfirm()
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        // Falls back to 12% when either price is missing or the old price is zero
                        val discount = if (
                            oldYearlyProductWrapper != null &&
                            exclusiveYearlyProductWrapper != null &&
                            oldYearlyProductWrapper.product.priceAmountMicros != 0L
                        ) {
                            (oldYearlyProductWrapper.product.priceAmountMicros - exclusiveYearlyProductWrapper.product.priceAmountMicros)
                                .toFloat() /
                                oldYearlyProductWrapper.product.priceAmountMicros.toFloat()
                        } else {
                            0.12f
                        }
                        // Worked example: an old price of 60,000,000 micros and an exclusive price
                        // of 52,800,000 give 7,200,000 / 60,000,000 = 0.12. That is multiplied by
                        // 100 and rounded to 12 before being formatted into the string.
                        Text(
                            text = stringResource(
                                R.string.copy_survey_discount_confirm,
                                (discount * 100).roundToInt()
                            ),
                            color = AppTheme.colors.buttonText,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center,
                            lineHeight = 21.sp
                        )
                    }
                }
            }

            // Reading isLimitedLottiePlay.value during composition means any change to that state
            // recomposes this content with the new playing flag.
            LimitedFreeLottieView(
                modifier = Modifier.constrainAs(lottieRef, exclusiveOfferFillConstraints(columnRef)),
                isPlaying = isLimitedLottiePlay.value
            )

            // Fixed at 58 by 95 dp and placed against the column through its constraints, with no
            // click handling.
            Image(
                painter = painterResource(id = R.drawable.ic_subscription_note_union),
                contentDescription = null,
                modifier = Modifier
                    .width(58.dp)
                    .height(95.dp)
                    .constrainAs(unionRef, exclusiveOfferVerticalConstraints(columnRef))
            )

            // The 24 dp close icon is positioned relative to the column. Tapping it calls onCancel
            // and shows no indication.
            Image(
                painter = painterResource(
                    id = R.drawable.ic_dialog_close
                ),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .constrainAs(closeRef, exclusiveOfferEndConstraints(columnRef))
                    .clickable(
                        interactionSource = MutableInteractionSource(),
                        indication = null
                    ) {
                        onCancel.invoke()
                    })
        }

        // A differing hash means this pass declared helpers unlike the previous pass; when the
        // hashes match, the callback is skipped.
        if (scope.helpersHashCode != helpers) {
            onHelpersChanged()
        }
    }
}
