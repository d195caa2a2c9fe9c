/*
 * Shows the looping loading animation in the Compose preview pane. It uses the raw loading
 * resource at a fixed 60 dp size.
 */
package com.nordadex.beautyplusvideo.composable

import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.nordadex.beautyplusvideo.R

@Preview(name = "全局通用Loading", backgroundColor = 0xFF523A0B)
@Composable
fun CommonLoadingLottieView_Preview() {
    // The offset comes after size, so it moves the 60 dp box 100 dp right and down without
    // changing its measured size.
    CommonLoadingLottieView(
        modifier = Modifier
            .size(60.dp)
            .offset(
                x = 100.dp,
                y = 100.dp
            ),
        rawId = R.raw.lottie_vm_loading
    )
}
