/*
 * Lists every EnhanceType as a clickable card inside a ScreenScaffold with a back button. The
 * caller supplies the subscriber status, the count of free uses left, the Pro check for each type
 * and the AI colour tip flag, so nothing here holds state. Subscriber status hides both the
 * free-use line and the Pro marks, and a card click returns its type through onItemClick.
 */
package com.nordadex.beautyplusvideo.business.enhance.guide

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nordadex.androidx.ui.compose.icon.IconFontRes
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.composable.ScreenScaffold
import com.nordadex.beautyplusvideo.composable.TopBarWithResIds
import com.nordadex.beautyplusvideo.style.AppTheme

/**
 * The enhance mode page: one card per [EnhanceType] (icon, title, subtitle, a Pro mark where
 * [checkPro] says so and the user is not a subscriber). A click hands the type to [onItemClick].
 * Non-subscribers see the free uses left today; [checkAiColorTool] shows the AI colour tip on its
 * card.
 */
@Composable
fun enhanceSelectorView(
    onBackClick: () -> Unit,
    onItemClick: (EnhanceType) -> Unit,
    checkPro: (EnhanceType) -> Boolean,
    isSubscriber: Boolean,
    remainingTime: Int,
    checkAiColorTool: Boolean,
) {
    // The scaffold's padding is applied inside the background, so the content never sits under the
    // top bar.
    ScreenScaffold(
        topBar = {
            TopBarWithResIds(
                title = R.string.copy_quality_enhance,
                startIcon = R.string.ic_all_left,
                onStartClick = onBackClick,
                isSubscriber = isSubscriber,
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.colors.background)
                .padding(padding)
        ) {
            // A positive count is formatted into the message, for example 3 uses left. A count of
            // 0 or below shows the no-free-uses text instead.
            if (!isSubscriber) {
                Text(
                    text = if (remainingTime > 0) stringResource(R.string.copy_free_uses_loading, remainingTime)
                    else stringResource(R.string.copy_no_free_uses1),
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    color = AppTheme.colors.textSecondary,
                    fontSize = 13.sp,
                )
            }
            // The list adds 16dp padding on every side and 12dp between cards.
            LazyColumn(
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Cards follow the declaration order of EnhanceType, and the whole card, padding
                // included, is the click target.
                items(EnhanceType.values().toList()) { type ->
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(12.dp))
                            .background(AppTheme.colors.cardBackground)
                            .clickable { onItemClick(type) }
                            .padding(16.dp)
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // A nonzero icon font id takes precedence over iconRes. When neither
                            // is set, no icon is drawn but the 12dp spacer remains.
                            if (type.icon != 0) {
                                IconFontRes(type.icon, color = AppTheme.colors.primaryText, fontSize = 24.sp)
                            } else if (type.iconRes != null) {
                                Image(painterResource(type.iconRes), null, Modifier.size(24.dp))
                            }
                            Spacer(Modifier.width(12.dp))
                            // The weight lets the text column take the remaining width, which
                            // pushes the Pro mark to the end of the row.
                            Column(Modifier.weight(1f)) {
                                Text(
                                    text = stringResource(type.title),
                                    color = AppTheme.colors.primaryText,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Medium,
                                )
                                Text(
                                    text = stringResource(type.subTitle),
                                    color = AppTheme.colors.textSecondary,
                                    fontSize = 12.sp,
                                )
                            }
                            // Because of short-circuiting, checkPro is called only for
                            // non-subscribers.
                            if (!isSubscriber && checkPro(type)) {
                                IconFontRes(R.string.ic_subscriber_vip_s, color = AppTheme.colors.colorYellow, fontSize = 18.sp)
                            }
                        }
                        // The tip appears below the row inside the same card, so tapping it also
                        // triggers the card's click.
                        if (checkAiColorTool && type.isAiColor()) {
                            Text(
                                text = stringResource(R.string.copy_ai_color_tour),
                                modifier = Modifier
                                    .padding(top = 8.dp)
                                    .clip(RoundedCornerShape(8.dp))
                                    .background(AppTheme.colors.primary)
                                    .padding(8.dp),
                                color = AppTheme.colors.white,
                                fontSize = 13.sp,
                            )
                        }
                    }
                }
            }
        }
    }
}
