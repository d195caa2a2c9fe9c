/*
 * Formula beauty settings kept by @Keep; addSequence may be null.
 */
package com.nordadex.beautyplusvideo.data.database.entity.formula

import androidx.annotation.Keep

@Keep
data class Beauty(
    val degree: Float,
    val autoSmoothDegree: Float,
    val addSequence: List<String>?
)
