/*
 * Draws the settings screen in Compose as a single stateless composable. It takes a devil-entry
 * flag, the subscription state and one callback per tappable element, and the only state it keeps
 * is the scroll position. Content goes in a scrolling column under a top bar that has a back
 * button, and every tap is handed to the caller's lambdas. A no-argument overload and two previews
 * call it with empty callbacks, no subscription product and the devil entry turned on.
 */
package com.nordadex.beautyplusvideo.business.settings

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.nordadex.androidx.ui.compose.layout.horizontalSpacer
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.settings.composable.SettingItem
import com.nordadex.beautyplusvideo.business.settings.composable.SettingItemWithSubtitle
import com.nordadex.beautyplusvideo.business.settings.composable.SettingProBanner
import com.nordadex.beautyplusvideo.composable.ScreenScaffold
import com.nordadex.beautyplusvideo.composable.TopBarContentType
import com.nordadex.beautyplusvideo.composable.TopBarWithResIds
import com.nordadex.beautyplusvideo.style.AppTheme
import subscription.SubscriptionProduct

/**
 * Internal overload that fills every parameter for you. The first positional argument is true, so
 * the devil row is shown, and every callback is an empty lambda.
 */
@Composable
internal fun SettingsScreenView() {
    SettingsScreenView(
        true,
        onFeedbackClick = { },
        onBackButtonClick = { },
        onAboutButtonClick = { },
        onLikeUsButtonClick = { },
        onCopyrightButtonClick = { },
        onFontLicenseButtonClick = { },
        onRecommendToFriendsClick = { },
        onDevilClick = { },
        onRecommendFacebookButtonClick = { },
        onRecommendInsButtonClick = { },
        isSubscriber = false,
        yearlySubsProduct = null,
        onProBannerClick = { },
    )
}

/**
 * The first parameter, isDevilEnabled, has no default and comes first, so callers often pass it
 * positionally. isSubscriber and yearlySubsProduct default to false and null and are only
 * forwarded to the pro banner.
 */
@Composable
fun SettingsScreenView(
    isDevilEnabled: Boolean,
    isSubscriber: Boolean = false,
    yearlySubsProduct: SubscriptionProduct? = null,
    onFeedbackClick: () -> Unit,
    onBackButtonClick: () -> Unit,
    onRecommendFacebookButtonClick: () -> Unit,
    onRecommendInsButtonClick: () -> Unit,
    onRecommendToFriendsClick: () -> Unit,
    onLikeUsButtonClick: () -> Unit,
    onAboutButtonClick: () -> Unit,
    onFontLicenseButtonClick: () -> Unit,
    onCopyrightButtonClick: () -> Unit,
    onDevilClick: () -> Unit,
    onProBannerClick: () -> Unit,
) {
    // The top bar's back control uses the ic_all_left string resource as its icon and is wired to
    // onBackButtonClick. In the column below, background comes before padding(insets), so the
    // background colour also fills the inset area. verticalScroll comes after the padding, so only
    // the inset-adjusted content scrolls.
    ScreenScaffold(
        topBar = { TopBarWithResIds(
                        title = R.string.copy_setting,
                        startIcon = R.string.ic_all_left,
                        onStartClick = onBackButtonClick,
                        startContentType = TopBarContentType.ICON_BUTTON,
                        backgroundColor = AppTheme.colors.background
        ) },
    ) { insets ->
        Column(
            modifier = Modifier
                .fillMaxSize(1f)
                .background(AppTheme.colors.background)
                .padding(insets)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Gaps of 12f sit before and after the pro banner, separating it from the top bar and
            // from the list of rows.
            12f.horizontalSpacer()
            // Arguments are positional in the banner's order: subscriber flag, yearly product
            // (which may be null), then the click callback.
            SettingProBanner(
                isSubscriber, yearlySubsProduct, onProBannerClick
            )
            12f.horizontalSpacer()
            SettingItem(
                title = R.string.copy_feedback,
                onClick = onFeedbackClick,
            )
            // Unlike the other rows, this one gets no onClick. Instead it takes trailing content,
            // so the only actions here are the two icon buttons inside it.
            SettingItem(
                title = R.string.copy_about_social_account_hint
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Each icon button has its own callback, so Facebook and Instagram taps reach
                    // the caller separately.
                    IconButton(
                        onClick = onRecommendFacebookButtonClick,
                    ) {
                        ComposableSingletonsSettingsScreenViewKt.facebookIcon()
                    }
                    IconButton(
                        onClick = onRecommendInsButtonClick,
                    ) {
                        ComposableSingletonsSettingsScreenViewKt.instagramIcon()
                    }
                }
            }
            // The remaining rows appear top to bottom in code order, and each one forwards its tap
            // straight to the matching callback without any checks.
            SettingItem(
                title = R.string.copy_recommend_to_friend,
                onClick = onRecommendToFriendsClick,
            )
            SettingItem(
                title = R.string.copy_like_us_googleplay,
                onClick = onLikeUsButtonClick
            )
            SettingItem(
                title = R.string.copy_about,
                onClick = onAboutButtonClick
            )
            SettingItem(
                title = R.string.copy_font_license,
                onClick = onFontLicenseButtonClick
            )
            // The copy_setting_material title is bound to onCopyrightButtonClick, so changing this
            // row's text or handler means updating the callback at the call site as well.
            SettingItem(
                title = R.string.copy_setting_material,
                onClick = onCopyrightButtonClick
            )

            // This row is added only when isDevilEnabled is true. When it is false, the row is
            // left out of the composition entirely rather than hidden. Its title is a literal
            // string, not a string resource.
            if (isDevilEnabled) {
                SettingItemWithSubtitle(
                    mainTitle = "小恶魔",
                    onClick = onDevilClick,
                )
            }
        }
    }

}

/**
 * Preview using the default light uiMode with the same arguments as the internal overload, so the
 * devil row and the non-subscriber banner both render.
 */
@Composable
@Preview
private fun SettingsScreenView_LightPreview() {
    SettingsScreenView(
        true,
        onFeedbackClick = { },
        onBackButtonClick = { },
        onAboutButtonClick = { },
        onLikeUsButtonClick = { },
        onCopyrightButtonClick = { },
        onFontLicenseButtonClick = { },
        onRecommendToFriendsClick = { },
        onDevilClick = { },
        onRecommendFacebookButtonClick = { },
        onRecommendInsButtonClick = { },
        isSubscriber = false,
        yearlySubsProduct = null,
        onProBannerClick = { },
    )
}

/**
 * Same arguments as the light preview, rendered with UI_MODE_NIGHT_YES so the AppTheme colours can
 * be checked in dark mode.
 */
@Composable
@Preview(uiMode = UI_MODE_NIGHT_YES)
private fun SettingsScreenView_DarkPreview() {
    SettingsScreenView(
        true,
        onFeedbackClick = { },
        onBackButtonClick = { },
        onAboutButtonClick = { },
        onLikeUsButtonClick = { },
        onCopyrightButtonClick = { },
        onFontLicenseButtonClick = { },
        onRecommendToFriendsClick = { },
        onDevilClick = { },
        onRecommendFacebookButtonClick = { },
        onRecommendInsButtonClick = { },
        isSubscriber = false,
        yearlySubsProduct = null,
        onProBannerClick = { },
    )
}
