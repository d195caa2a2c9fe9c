/*
 * Draws one tappable plan row from a ProductWrapper's product title and price. The caller owns the
 * selection and passes it back in through selected, and onClick only reports the tap. The optional
 * badge is the only part that depends on isYearly.
 */
package com.nordadex.beautyplusvideo.business.subscription

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nordadex.beautyplusvideo.style.AppTheme

/**
 * One plan of a paywall (the onboarding's monthly and yearly rows): its title and price, framed in
 * the accent colour while [selected]; a yearly row shows its saving against twelve monthly
 * payments ([discount], in percent) when one is given. Tapping the row selects it.
 */
@Composable
fun SubsPriceItem(
    productWrapper: ProductWrapper,
    selected: Boolean,
    isYearly: Boolean,
    discount: String?,
    onClick: () -> Unit
) {
    val colors = AppTheme.colors
    val shape = RoundedCornerShape(12.dp)
    // Modifier order matters here. Clip comes before background and border so both follow the 12dp
    // corners, clickable sits after clip so its ripple stays inside them, and padding comes last
    // so the whole row, padding included, takes the tap.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .clip(shape)
            .background(colors.cardBackground)
            .border(if (selected) 2.dp else 1.dp, if (selected) colors.accent else colors.lineA, shape)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the title all the width left over, which pushes the price and the badge
        // to the row's end.
        Text(
            text = productWrapper.product.title,
            modifier = Modifier.weight(1f),
            color = colors.textPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        )
        Text(
            text = productWrapper.product.price,
            modifier = Modifier.padding(horizontal = 8.dp),
            color = colors.textPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        )
        // Both checks are needed: a monthly row never shows a badge, and a yearly row without a
        // discount shows none either.
        if (isYearly && discount != null) {
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(6.dp))
                    .background(colors.accent)
                    .padding(horizontal = 6.dp, vertical = 2.dp)
            ) {
                // The minus and percent signs are added here, so discount must be a bare number:
                // "17" shows as -17%.
                Text(text = "-$discount%", color = colors.onPrimary, fontSize = 12.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}
