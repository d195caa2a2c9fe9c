/*
 * Bundles a localization check's title, description, version number and composable content as one
 * value.
 */
package com.nordadex.androidx.arch.fragment.compose.devil

import androidx.compose.runtime.Composable

data class LocalizationCheckItem(
    val title: String,
    val description: String,
    val version: Int,
    val content: (@Composable () -> Unit)
) {
    /**
     * Lets callers omit the description, which is then stored empty.
     */
    constructor(
        title: String,
        version: Int,
        content: (@Composable () -> Unit)
    ) : this(title, "", version, content)
}
