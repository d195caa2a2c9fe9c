/*
 * Draws the settings-screen card that offers the Pro subscription. A Lottie animation fills a
 * rounded, clickable 82dp box, and a row on top holds the Pro logo, an optional free-trial line
 * and an icon-font glyph. The caller supplies the subscriber flag, the yearly product and the
 * click handler, and a tap anywhere on the card calls onProBannerClick. Two parameterless
 * composables render the card with a sample non-subscriber product.
 */
package com.nordadex.beautyplusvideo.business.settings.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.l_2
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.painterResource
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.nordadex.androidx.ui.compose.icon.IconFontRes
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.style.AppTheme
import com.nordadex.purchases.product.data.ProductBuilder
import billing.SubscriptionProduct

/**
 * 购买Pro卡片
 */
@Composable
fun SettingProBanner(
    isSubscriber: Boolean,
    yearlySubsProduct: SubscriptionProduct?,
    onProBannerClick: () -> Unit
) {
    // Padding comes before clip and clickable, so the 18dp side margins are neither rounded nor
    // tappable, and the 8dp corners sit on the inset card.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(82.dp)
            .padding(start = 18.dp, end = 18.dp)
            .clip(shape = RoundedCornerShape(8.dp))
            .clickable(onClick = onProBannerClick)
    ) {
        // The composition is read from the raw resource, its images come from the "images" asset
        // folder, and the result is remembered across recompositions.
        val compositionResult: LottieCompositionResult =
            rememberLottieComposition(
                LottieCompositionSpec.RawRes(R.raw.lottie_setting_pro),
                imageAssetsFolder = "images"
            )

        // This is drawn before the Row, so the text and logo sit on top of it. While the
        // composition is still loading, value is null and nothing is drawn. The animation plays
        // 1000 times and is cropped to fill the box.
        LottieAnimation(
            compositionResult.value,
            modifier = Modifier.fillMaxSize(),
            iterations = 1000,
            contentScale = ContentScale.Crop
        )

        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 16.dp, end = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The minimum width matches the 222dp logo, so the column never squeezes it. Up to
            // 283dp is allowed, which leaves room for a longer trial line.
            Column(
                modifier = Modifier
                    .widthIn(min = 222.dp, max = 283.dp)
                    .wrapContentSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_setting_pro_logo),
                    contentDescription = null,
                    modifier = Modifier.width(222.dp).height(32.dp)
                )
                // Free trial hint only for non-subscribers with a trial on the yearly product
                if (!isSubscriber && yearlySubsProduct != null && l_2.e(yearlySubsProduct) > 0) {
                    Spacer(modifier = Modifier.width(1.dp).height(6.dp))
                    // The number from l_2.e is passed as the string's format argument after being
                    // turned into text. For example, a result of 7 is inserted into the copy as
                    // "7".
                    Text(
                        text = stringResource(
                            id = R.string.copy_sub_free_trial_button,
                            l_2.e(yearlySubsProduct).toString()
                        ),
                        color = AppTheme.colors.accent,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 15.sp
                    )
                }
            }
            // A weight of 1f takes all the width the column leaves, which pushes the icon to the
            // right edge. Its 51dp height does not change the row, because the row fills the 82dp
            // box.
            Spacer(
                modifier = Modifier
                    .height(51.dp)
                    .weight(1f)
            )
            IconFontRes(id = R.string.ic_all_right, color = AppTheme.colors.accent, fontSize = 16.sp)
        }
    }
}

/**
 * Renders the card centered in all the available space. The sample is a non-subscriber with a
 * trial period of "P7D" (seven days as an ISO 8601 duration), a price of $20.99 and a click that
 * does nothing.
 */
@Composable
fun SettingProBanner_Check() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        SettingProBanner(
            isSubscriber = false,
            yearlySubsProduct = SubscriptionProduct(
                ProductBuilder().
                apply {
                    trialPeriod = "P7D"
                    formattedPrice = "$20.99"
                }
            )
        ) {}
    }
}

@Composable
fun SettingProBanner_LightPreview() {
    // Uses the same sample data as SettingProBanner_Check but has no centering box, so whatever
    // hosts it places the card directly.
    SettingProBanner(
        isSubscriber = false,
        yearlySubsProduct = SubscriptionProduct(
            ProductBuilder().
            apply {
                trialPeriod = "P7D"
                formattedPrice = "$20.99"
            }
        )
    ) {}
}
