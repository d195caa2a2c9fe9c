/*
 * Window settings defaulting to float mode, text size 15, alpha 0.5.
 */
package app.devil

import com.nordadex.androidx.arch.core.devil.DevilWindowMode

data class DevilWindowConfig(
    val mode: DevilWindowMode = DevilWindowMode.FLOAT,
    val textSize: Int = 15,
    val alpha: Float = 0.5f,
)
