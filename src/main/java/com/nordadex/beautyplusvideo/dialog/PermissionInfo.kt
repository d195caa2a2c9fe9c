/*
 * Holds the string resource ids for one permission's icon glyph, title and description.
 */
package com.nordadex.beautyplusvideo.dialog

import androidx.annotation.StringRes

internal class PermissionInfo(
    @StringRes val iconFontResId: Int,
    @StringRes val title: Int,
    @StringRes val content: Int,
)
