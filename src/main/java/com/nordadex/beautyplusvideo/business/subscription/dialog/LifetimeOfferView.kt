/*
 * Draws a full-screen lifetime-offer dialog in which a scaffolded dialog hosts a constraint layout
 * whose pieces are driven by an animatable progress value and a one-way loaded flag. The card body
 * shows a spinner while no product wrapper is given, then a title, a countdown to the wrapper's
 * expiry that ticks every half second, a subtitle and the lifetime price split into three styled
 * spans. The countdown coroutine is bound to the wrapper instance and calls its onExpire when time
 * runs out. A preview entry builds a sample product and renders the dialog in preview-only mode.
 */
package com.nordadex.beautyplusvideo.business.subscription.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ConstraintLayout
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.subscription.ProductWrapper
import com.nordadex.beautyplusvideo.composable.DialogScaffold
import com.nordadex.beautyplusvideo.style.AppTheme
import kotlinx.coroutines.channels.ticker
import purchase.Product
import app.util2.formatHours
import app.util2.formatMinutes
import app.util2.formatSeconds

/**
 * Renders the dialog with a hand-built product and isPreviewOnly set, so DialogScaffold receives
 * the preview flag and both callbacks do nothing.
 */
@Preview
@Composable
fun LifetimeOfferView_Preview() {
    LifetimeOfferView(
        ProductWrapper(
            product = Product(
                Product.Builder().apply {
                    trialPeriod = "P7D"
                    billingPeriod = "P1Y"
                    formattedPrice = "\$25.99"
                }
            )
        ),
        onCancel = { },
        onConfirm = { },
        isPreviewOnly = true,
    )
}

/**
 * Back press dismisses through onCancel, while a tap outside the card does not;
 * usePlatformDefaultWidth is off so the content can span the whole screen.
 */
@Composable
fun LifetimeOfferView(
    lifetimeProductWrapper: ProductWrapper? = null,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
    isPreviewOnly: Boolean = false,
) = DialogScaffold(
    isPreviewOnly = isPreviewOnly,
    onDismissRequest = onCancel,
    properties = DialogProperties(
        dismissOnBackPress = true,
        dismissOnClickOutside = false,
        usePlatformDefaultWidth = false,
    )
) {
    // Passed to the constraint content as the signal that the intro animation has finished; it
    // only ever goes from false to true.
    val isLoaded = remember {
        mutableStateOf(false)
    }

    // Starts at 0 and is animated by the launched effect; reading its value during composition
    // makes this scope recompose on every animation frame, which is how the threshold check below
    // sees it pass 3.
    val progress = remember {
        androidx.compose.animation.core.Animatable(0f)
    }

    // Once the animation reaches 3 this flips isLoaded to true a single time and never back, which
    // starts the Lottie playback.
    if (progress.value >= 3f) {
        if (!isLoaded.value) {
            isLoaded.value = true
        }
    }

    //开始动画
    // Keyed on Unit, so the animation starts once when the dialog enters composition and does
    // not restart on recomposition.
    LaunchedEffect(Unit, block = RotateAnimationLambda(progress))

    //组装布局
    ConstraintLayout(
        modifier = Modifier.fillMaxSize(),
    ) {
        // The card, its confirm button (tilted by the animation), the Lottie, the union image and the
        // close mark; ConstraintLayout itself measures again when its helpers change.
        LifetimeOfferConstraintContent(this, {}, onCancel, lifetimeProductWrapper, progress, onConfirm, isLoaded)()
    }
}

/**
 * With a null wrapper only the spinner is shown; any non-null wrapper switches to the loaded
 * layout.
 */
@Composable
fun LifetimeOfferContent(
    modifier: Modifier = Modifier,
    lifetimeProductWrapper: ProductWrapper? = null,
) {
    if (lifetimeProductWrapper == null) {
        LifetimeOfferContentLoading(modifier)
    } else {
        LifetimeOfferContentLoaded(
            modifier,
            lifetimeProductWrapper,
        )
    }
}

@Composable
private fun LifetimeOfferContentLoaded(
    modifier: Modifier,
    lifetimeProductWrapper: ProductWrapper?,
) {
    // The caller has already checked for null, but the parameter stays nullable, so a null here
    // still falls back to the spinner and returns its Unit result.
    val product = lifetimeProductWrapper?.product ?: return LifetimeOfferContentLoading(modifier)

    // Remaining milliseconds shown by the countdown; it stays 0 when the offer has already
    // expired, so every field is formatted from zero.
    var remainingTime by remember {
        mutableStateOf(0L)
    }

    //获取剩余时间
    LaunchedEffect(lifetimeProductWrapper) {
        // An offer that has already expired does not start the ticker and does not call onExpire
        // from here.
        if (lifetimeProductWrapper.expireTime <= System.currentTimeMillis()) {
            return@LaunchedEffect
        }

        val channel = ticker(500L)

        try {
        for (it in channel) {
            // Recomputed from the wall clock on each tick rather than counted down by 500, so late
            // ticks do not make the display drift.
            val remainTime = lifetimeProductWrapper.expireTime - System.currentTimeMillis()
            remainingTime = remainTime.coerceAtLeast(0L)

            // Only a negative remainder ends the loop, so exactly 0 shows zeros for one more tick;
            // onExpire then runs once before the loop breaks.
            if (remainTime < 0L) {
                lifetimeProductWrapper.onExpire()
                break
            }
        }
        } finally {
            // A ticker keeps producing until it is cancelled, so it is released here however the loop ends.
            channel.cancel()
        }
    }

    Column(
        modifier = modifier
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        // Width is capped at 220dp so the title wraps inside the card rather than running under
        // other layout pieces.
        Text(
            stringResource(R.string.copy_survey_lifetime_title),
            modifier = Modifier
                .widthIn(max = 220.dp),
            color = AppTheme.colors.textPrimary,
            fontSize = 24.sp,
            fontStyle = FontStyle.Italic,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start,
            lineHeight = 28.8f.sp,
        )

        Spacer(modifier = Modifier.height(12.dp))

        // Hours, minutes and seconds are each formatted from the same millisecond value and
        // separated by colons in the primary color.
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TimeItem(
                num = formatHours(remainingTime)
            )
            Text(
                text = ":",
                color = AppTheme.colors.primary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
            )
            TimeItem(
                num = formatMinutes(remainingTime)
            )
            Text(
                text = ":",
                color = AppTheme.colors.primary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
            )
            TimeItem(
                num = formatSeconds(remainingTime)
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            stringResource(R.string.copy_survey_lifetime_subtitle),
            color = AppTheme.colors.textPrimary,
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Start,
            lineHeight = 13f.sp,
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Centered horizontally even though the column aligns its other children to the start.
        Row(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom,
        ) {
            //多段式价格
            val firstNumIndex =
                product.lifetimePrice.indexOfAny(charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9'))
            // The split uses the first digit and the first slash. For example, "$25.99/yr" gives
            // firstPart "$", thirdPart "25.99" and secondPart "/yr"; "$25.99" with no slash gives
            // "$", "25.99" and an empty secondPart.
            val backSlashIndex = product.lifetimePrice.indexOf('/')
            val firstPart = product.lifetimePrice.substring(0, firstNumIndex)
            val thirdPart = if (backSlashIndex < 0)
                product.lifetimePrice.substring(firstNumIndex)
            else
                product.lifetimePrice.substring(firstNumIndex, backSlashIndex)
            val secondPart = if (backSlashIndex < 0)
                ""
            else
                product.lifetimePrice.substring(backSlashIndex)

            // The spans are appended as currency, then the large number, then the suffix; the
            // spans set only size and weight, while the gradient brush in the style colors the
            // whole string.
            androidx.compose.material3.Text(
                text = buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            fontSize = 22.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                    ) {
                        append(firstPart)
                    }

                    withStyle(
                        style = SpanStyle(
                            fontSize = 56.sp,
                            fontWeight = FontWeight.ExtraBold,
                        )
                    ) {
                        append(thirdPart)
                    }

                    withStyle(
                        style = SpanStyle(
                            fontSize = 22.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                    ) {
                        append(secondPart)
                    }
                },
                fontStyle = FontStyle.Italic,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    brush = Brush.horizontalGradient(AppTheme.colors.gradientColors),
                ),
            )
        }

        Spacer(modifier = Modifier.height(3.dp))
    }
}

/**
 * A 24dp spinner in the primary color at 40% alpha, centered in a box that takes the caller's
 * modifier, so the space it occupies matches that of the loaded content.
 */
@Composable
private fun LifetimeOfferContentLoading(modifier: Modifier) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(
            modifier = Modifier
                .size(24.dp),
            color = AppTheme.colors.primary.copy(alpha = 0.4f),
            strokeWidth = 2.4.dp,
        )
    }
}
