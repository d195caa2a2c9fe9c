/*
 * Reports the page count as the size of the composable video content list, read again on every
 * call.
 */
package com.nordadex.beautyplusvideo.business.onboarding

import androidx.compose.runtime.Composable

// Supplies the pager's page count.
internal class PagerStateLambda(
    private val pagerVideoContents: List<@Composable () -> Unit>
) : () -> Int {

    override fun invoke(): Int = pagerVideoContents.size
}
