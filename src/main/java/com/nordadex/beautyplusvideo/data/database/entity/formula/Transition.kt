/*
 * Immutable record of one formula transition; @Keep keeps it intact under code shrinking.
 */
package com.nordadex.beautyplusvideo.data.database.entity.formula

import androidx.annotation.Keep

@Keep
data class Transition(val transitionId: String?, val assetId: String?, val index: Int, val isPreset: Boolean, val type: Int)
