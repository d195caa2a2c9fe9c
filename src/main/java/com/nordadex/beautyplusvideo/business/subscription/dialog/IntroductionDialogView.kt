/*
 * Renders the body of a free-trial introduction dialog as a plain column with no state of its own.
 * The caller passes the product and two callbacks, and the buttons only invoke them, so closing
 * the dialog is left to whoever shows it. Only the price line and the activate button's day count
 * depend on the product.
 */
package com.nordadex.beautyplusvideo.business.subscription.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.subscription.ProductWrapper
import com.nordadex.beautyplusvideo.style.AppTheme

/**
 * The free-trial introduction: what happens today, before and when the trial ends, with a cancel
 * and an activate button. The price after the trial shows only when [showPrice] is set and a
 * product is there; the trial's length comes from the product's trial period (ISO 8601 days).
 */
@Composable
fun showIntroductionDialogView(
    productWrapper: ProductWrapper?,
    onCancel: () -> Unit,
    onActive: () -> Unit,
    showPrice: Boolean,
) {
    val colors = AppTheme.colors
    val product = productWrapper?.product
    // Only a whole-day period matches, so "P3D" yields "3". A period such as "P1W" or "P1M", a
    // missing trial period or a null product all fall back to "7". The result stays a String and
    // becomes the format argument of the activate label.
    val trialDays = product?.trialPeriod?.let { Regex("^P(\\d+)D$").find(it)?.groupValues?.get(1) } ?: "7"
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(colors.dialogBackground)
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(
            text = stringResource(R.string.billing4_intro_title),
            color = colors.blackToWhite,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
        Text(text = stringResource(R.string.billing4_intro_today), color = colors.blackToWhite, fontSize = 14.sp)
        Text(text = stringResource(R.string.billing4_intro_reminder), color = colors.blackToWhite, fontSize = 14.sp)
        // formattedPrice is inserted as the argument of the charge string. When showPrice is false
        // or there is no product, the no-charge text is shown instead.
        Text(
            text = if (showPrice && product != null) {
                stringResource(R.string.billing4_intro_charge, product.formattedPrice)
            } else {
                stringResource(R.string.billing4_intro_no_charge)
            },
            color = colors.blackToWhite,
            fontSize = 14.sp
        )
        // Both buttons take weight 1f, so they split the row's width equally after the 12dp gap.
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // Clip precedes background and clickable, so the fill and the touch ripple follow the
            // 22dp rounded shape. Padding comes after clickable, which keeps the whole pill
            // tappable.
            Text(
                text = stringResource(R.string.copy_cancel),
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(22.dp))
                    .background(colors.bgD)
                    .clickable(onClick = onCancel)
                    .padding(12.dp),
                color = colors.blackToWhite,
                textAlign = TextAlign.Center
            )
            Text(
                text = stringResource(R.string.copy_sub_free_trial_button, trialDays),
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(22.dp))
                    .background(colors.highlightA)
                    .clickable(onClick = onActive)
                    .padding(12.dp),
                color = colors.white,
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
