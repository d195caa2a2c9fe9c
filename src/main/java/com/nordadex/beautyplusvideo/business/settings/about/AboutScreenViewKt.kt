/*
 * Draws the About settings screen: a top bar with a back icon, then a centred column with the
 * logo, the app-name image, a version label and two setting rows for terms of service and privacy
 * policy. All behaviour comes from three callbacks that the main overload hands straight to the
 * top bar and the two rows. A parameterless overload and two previews call that overload with
 * empty lambdas, so they render the layout but taps do nothing.
 */
package com.nordadex.beautyplusvideo.business.settings.about

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nordadex.androidx.ui.compose.layout.VSpacer as Spacer
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.settings.composable.SettingItem
import com.nordadex.beautyplusvideo.composable.ScreenScaffold
import com.nordadex.beautyplusvideo.composable.TopBarWithResIds
import com.nordadex.beautyplusvideo.style.AppTheme

/**
 * Convenience overload that wires every callback to an empty lambda, so nothing navigates; real
 * navigation needs the three-callback overload below.
 */
@Composable
fun AboutScreenView(
) {
    AboutScreenView(
        onBackButtonClick = {},
        onTermsOfServiceButtonClick = {},
        onPrivacyPolicyButtonClick = {}
    )
}

@Preview
@Composable
private fun AboutScreen_LightPreview() {
    AboutScreenView(
        onBackButtonClick = {},
        onTermsOfServiceButtonClick = {},
        onPrivacyPolicyButtonClick = {}
    )
}

/**
 * Same content as the light preview, rendered with the night UI mode configuration to check the
 * dark appearance.
 */
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun AboutScreen_DarkPreview() {
    AboutScreenView(
        onBackButtonClick = {},
        onTermsOfServiceButtonClick = {},
        onPrivacyPolicyButtonClick = {}
    )
}

/**
 * Does no work of its own: the back callback goes to the top bar's start icon, and the other two
 * go to the matching setting rows.
 */
@Composable
fun AboutScreenView(
    onBackButtonClick: () -> Unit,
    onTermsOfServiceButtonClick: () -> Unit,
    onPrivacyPolicyButtonClick: () -> Unit
) {
    // The column applies its background before the scaffold's padding, so the colour also fills
    // the padded strip, while the content starts below the top bar.
    ScreenScaffold(
        topBar = {
            TopBarWithResIds(
                title = R.string.copy_about,
                startIcon = R.string.ic_all_left,
                onStartClick = onBackButtonClick,
                backgroundColor = AppTheme.colors.background
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.colors.background)
                .padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Vertical gaps are fixed: 90 dp above the logo and before the rows, 19 dp between the
            // logo, name and version.
            Spacer(90.dp)
            // A null contentDescription makes accessibility services treat both images as
            // decorative.
            Image(
                painter = painterResource(R.drawable.ic_logo),
                modifier = Modifier.size(60.dp),
                contentDescription = null,
            )
            Spacer(19.dp)
            Image(
                painter = painterResource(R.drawable.ic_app_name),
                modifier = Modifier.size(192.75.dp, 24.11.dp),
                contentDescription = null,
            )
            Spacer(19.dp)
            // The version label is a string literal in this file, so it changes only when edited
            // here.
            Text(
                text = "2.1.300",
                color = AppTheme.colors.text,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium
            )
            Spacer(90.dp)
            // The rows follow each other with no spacer, and their call order sets the order on
            // screen.
            SettingItem(
                R.string.copy_tos,
                onClick = onTermsOfServiceButtonClick
            )
            SettingItem(
                R.string.copy_pp,
                onClick = onPrivacyPolicyButtonClick
            )
        }
    }
}
