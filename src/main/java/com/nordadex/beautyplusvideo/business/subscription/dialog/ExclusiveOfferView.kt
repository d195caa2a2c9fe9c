/*
 * Builds the exclusive yearly-offer dialog in Jetpack Compose. ExclusiveOfferView opens a
 * full-width dialog that a tap outside cannot dismiss, starts an animation effect on a shared
 * Animatable, and passes it with the callbacks and products to a constraint-layout content
 * builder. ExclusiveOfferContent shows either a spinner or the loaded offer; the offer needs both
 * wrappers and a SubscriptionProduct inside the exclusive one. The loaded view counts down to the
 * wrapper's expire time on a 500 ms ticker, shows the result in three TimeItem boxes and calls
 * onExpire when time runs out.
 */
package com.nordadex.beautyplusvideo.business.subscription.dialog

import android.annotation.SuppressLint
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.b0_2
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.l_2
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
import billing.Product
import billing.SubscriptionProduct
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
import app.util2.CommonUtils2

@Composable
fun ExclusiveOfferView(
    oldYearlyProductWrapper: ProductWrapper? = null,
    exclusiveYearlyProductWrapper: ProductWrapper? = null,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
    isPreviewOnly: Boolean = false,
) {
    // Back press calls onCancel, but a tap outside does nothing. usePlatformDefaultWidth = false
    // lets the content fill the screen width instead of the platform dialog width.
    DialogScaffold(
        onDismissRequest = onCancel,
        isPreviewOnly = isPreviewOnly,
        properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = false, usePlatformDefaultWidth = false)
    ) {

        // Both values are remembered across recompositions of the scaffold content, so the flag
        // and the animation position survive each frame's recomposition.
        val showOffer = remember { mutableStateOf(false) }
        val progress = remember { Animatable(0f) }
        // This check runs during composition. Reading progress.value makes this scope recompose as
        // the Animatable moves, and the flag flips once when the value first reaches 3f. Nothing
        // here sets it back to false.
        if (progress.value >= 3f && !showOffer.value) {
            showOffer.value = true
        }

        // Keyed on Unit, so the effect starts once when the dialog enters composition and is
        // cancelled when it leaves.
        LaunchedEffect(Unit, block = exclusiveOfferRotateEffect(progress))


        ConstraintLayout(
            modifier = Modifier.fillMaxSize()
        ) {


            // ConstraintLayout itself measures again when its helpers change.
            ExclusiveOfferConstraintContent(this, {}, onCancel, oldYearlyProductWrapper, exclusiveYearlyProductWrapper,
                progress, onConfirm, showOffer)()

        }




    }
}


@Composable
fun ExclusiveOfferContent(
    modifier: Modifier = Modifier,
    oldYearlyProductWrapper: ProductWrapper? = null,
    exclusiveYearlyProductWrapper: ProductWrapper? = null) {

    // The offer is shown only when both wrappers are present. If either is null, for example while
    // products are still loading, the spinner is shown instead.
    if (exclusiveYearlyProductWrapper != null && oldYearlyProductWrapper != null) {
        ExclusiveOfferContentLoaded(
            modifier = modifier,
            oldYearlyProductWrapper = oldYearlyProductWrapper,
            exclusiveYearlyProductWrapper = exclusiveYearlyProductWrapper
        )

    } else {
        // Loading
        ExclusiveOfferContentLoading(modifier)
    }

}

@Composable
fun ExclusiveOfferContentLoaded(
    modifier: Modifier,
    oldYearlyProductWrapper: ProductWrapper,
    exclusiveYearlyProductWrapper: ProductWrapper,
    ) {


    // The safe cast yields null for any product that is not a SubscriptionProduct. The early
    // return then shows the spinner, so the code below can treat the product as non-null.
    val exclusiveYearlyProduct = exclusiveYearlyProductWrapper.product  as? SubscriptionProduct


    if (exclusiveYearlyProduct == null) {
        ExclusiveOfferContentLoading(modifier)
        return
    }


    // Starts at 0, so the timer shows the zero value until the first tick. ticker's default
    // initial delay equals its period, so that first tick comes about 500 ms later.
    val remainingTime = remember { mutableStateOf(0L) }
    // Keyed on the wrapper, so a new wrapper cancels this countdown and starts a fresh one.
    LaunchedEffect(exclusiveYearlyProductWrapper) {
        // An offer that has already expired gets no ticker, keeps the 0 countdown, and does not
        // call onExpire here.
        if (exclusiveYearlyProductWrapper.expireTime <= System.currentTimeMillis()) return@LaunchedEffect
        val ticker = ticker(500L) // 每 500ms 触发一次
        try {
            val iterator = ticker.iterator()
            while (iterator.hasNext()) {
            iterator.next()
            val time = exclusiveYearlyProductWrapper.expireTime - System.currentTimeMillis()

            // The shown value is clamped at 0. For example, with expireTime 1,000 ms ahead, one
            // tick later shows about 500, and a tick after expiry shows 0.
            remainingTime.value = time.coerceAtLeast(0)
            // The raw difference is checked, not the clamped one, so onExpire runs on the first
            // tick after expiry, and the loop ends.
            if (time < 0) {
                exclusiveYearlyProductWrapper.onExpire.invoke()
                break
            }
        }
        } finally {
            // Runs on break and also when the effect is cancelled, for example when the view
            // leaves composition, so the ticker's producer stops.
            ticker.cancel()
        }
    }


    Column(
        modifier = modifier.padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {


        Text(text = stringResource(R.string.copy_survey_discount_title), modifier= Modifier.widthIn(max = 220.dp), color = AppTheme.colors.text,
            fontSize = 24.sp, fontStyle = FontStyle.Italic, fontWeight = FontWeight.Bold, textAlign = TextAlign.Start, lineHeight = 28.8.sp)

        Spacer(Modifier.height(12.dp))



        Row(horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically) {


            // All three boxes read the same millisecond count. The hour, minute and second text
            // comes from the CommonUtils2 formatters.
            TimeItem(CommonUtils2.formatHours(remainingTime.value))
            Text(":", fontSize = 14.sp, fontWeight = FontWeight.Medium, color = AppTheme.colors.primary)
            TimeItem(CommonUtils2.formatMinutes(remainingTime.value))
            Text(":", fontSize = 14.sp, fontWeight = FontWeight.Medium, color = AppTheme.colors.primary)


            TimeItem(CommonUtils2.formatSeconds(remainingTime.value))
        }



        Spacer(Modifier.height(16.dp))

        Text(text = stringResource(R.string.copy_survey_discount_subtitle), color = AppTheme.colors.text,
            fontSize = 11.sp, fontWeight = FontWeight.Normal, textAlign = TextAlign.Start, lineHeight = 13.sp)

        Spacer(Modifier.height(16.dp))


        // The monthly-price string is split into three spans so the number can be drawn much
        // larger than its currency prefix and period suffix.
        Row(modifier = Modifier.align(Alignment.CenterHorizontally),
            verticalAlignment = Alignment.Bottom) {

            // 切出 月付

            val text = stringResource(R.string.copy_sub_price_month, l_2.k(exclusiveYearlyProduct))
            // The split expects the localized text to contain a digit and then a '/'. For example,
            // with "$1.33/mo", firstDigit is 1 and index is 5, which gives "$", "1.33" and "/mo".
            val firstDigit = text.indexOfAny(charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9'))
            val index = text.indexOf('/')

            val monthlyPriceFirstPart = text.substring(0, firstDigit)
            val monthlyPriceMiddlePart = text.substring(firstDigit, index)
            val monthlyPriceLast = text.substring(index)


            val annotatedText = buildAnnotatedString {

                withStyle(
                    style = SpanStyle(
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 22.sp
                    )
                ) {

                    append(monthlyPriceFirstPart)
                }
                withStyle(
                    style = SpanStyle(
                        fontWeight = FontWeight.ExtraBold,
                        fontSize = 56.sp
                    )
                ) {
                    append(monthlyPriceMiddlePart)
                }
                withStyle(
                    style = SpanStyle(
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 22.sp
                    )
                ) {
                    append(monthlyPriceLast)
                }

            }

            // The fully qualified material3 Text is used because it takes an AnnotatedString and a
            // TextStyle. The brush fills all three spans with the theme gradient.
            androidx.compose.material3.Text(
                text = annotatedText,
                fontStyle = FontStyle.Italic,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    brush =
                        Brush.linearGradient(
                            colors = AppTheme.colors.gradient,
                            start = Offset(0f, 0f),
                            end = Offset(Float.POSITIVE_INFINITY, 0f),
                        ),

                ),
            )
        }

            Spacer(Modifier.height(3.dp))
            // The discount line takes two format arguments: the result of l_2.e on the product and
            // the product's raw price.
            Text(text = stringResource(R.string.copy_survey_discount,
                l_2.e(exclusiveYearlyProduct),
                exclusiveYearlyProduct.price,
                ), color = AppTheme.colors.text, fontSize = 14.sp, fontStyle = FontStyle.Italic,
                fontWeight = FontWeight.Normal, textAlign = TextAlign.Center, lineHeight = 16.sp)

        Spacer(Modifier.height(5.dp))


    }
}

@Composable
fun ExclusiveOfferContentLoading(modifier: Modifier) {
    // The modifier comes from the caller, so the spinner takes the same space as the loaded
    // content it stands in for.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        CircularProgressIndicator(
            modifier = Modifier.size(24.dp),
            color = AppTheme.colors.primary.copy(alpha = 0.4f),
            strokeWidth = 2.4.dp
        )
    }
}


@SuppressLint("UnrememberedMutableState")
@Preview
@Composable
fun ExclusiveOfferView_Preview() {


    // Both preview products bill yearly (ISO-8601 period P1Y) with a seven-day trial. They differ
    // only in formatted price, so the preview shows an old price next to an exclusive one.
    val oldYearlyProduct = SubscriptionProduct(
        Product.Builder().apply {
            formattedPrice = "$20.99"
            billingPeriod = "P1Y"
            trialPeriod = "P7D"
        }
    )
    val exclusiveProduct = SubscriptionProduct(
        Product.Builder().apply {
            formattedPrice = "$15.99"
            billingPeriod = "P1Y"
            trialPeriod = "P7D"
        }
    )


    // isPreviewOnly is passed through to DialogScaffold, and the callbacks are empty, so the
    // preview reacts to no taps.
    return ExclusiveOfferView(oldYearlyProductWrapper = b0_2.d(oldYearlyProduct),
        exclusiveYearlyProductWrapper = b0_2.d(exclusiveProduct),
        onCancel = {

    }, onConfirm = {

    },
        isPreviewOnly = true
        )
}


@Composable
fun TimeItem(num: String) {
    // The clip comes before the background, so the gradient is drawn inside the 4 dp rounded
    // corners. The padding comes after, so it sits inside the coloured box.
    Box(modifier = Modifier
        .clip(RoundedCornerShape(4.dp))
        .background(brush = Brush.linearGradient(
            colors = arrayListOf(
                Color(0xFF6B6B78), AppTheme.colors.primary
            ),
            start = Offset(0f, 0f),
            end = Offset(Float.POSITIVE_INFINITY, 0f),
        ))
        .padding(4.dp),
        contentAlignment = Alignment.Center
    ){
        Text(text = num,color = AppTheme.colors.onPrimary, fontSize = 14.sp, fontWeight = FontWeight.Medium, textAlign = TextAlign.Center, lineHeight = 18.sp)

    }
}

@Composable
fun LimitedFreeLottieView(
    modifier: Modifier = Modifier,
    isPlaying: Boolean = false
) {
    // The composition loads asynchronously and is null until the raw resource has been parsed.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.lottie_limited_free)
    )
    // With iterations = 1, the animation plays once whenever isPlaying is true and then holds its
    // last frame.
    val progress by animateLottieCompositionAsState(
        composition = composition,
        isPlaying = isPlaying,
        iterations = 1,
    )
    LottieAnimation(
        composition = composition,
        progress = {progress},
        modifier = modifier


        )

}
