/*
 * Shows a screen with only a top bar carrying a fixed title and back icon, and an empty body. No
 * click handler is passed for the back button.
 */
package com.nordadex.beautyplusvideo.business.devil.localizationchecklist

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.composable.ScreenScaffold
import com.nordadex.beautyplusvideo.composable.TopBarWithTextContent

@Composable
fun ToastChecklistView(

) {
    ScreenScaffold(
        topBar = {
            TopBarWithTextContent(
                title = "爆字核对",
                backButtonIcon = stringResource(id = R.string.ic_all_left)
            )
        }
    ) {
    }
}
