package devil

import com.nordadex.androidx.arch.core.devil.DevilWindowMode

/** The debug panel's window settings; starts at app.devil.DevilWindowConfig's defaults. */
class DevilWindowBuilder {
    var mode = DevilWindowMode.FLOAT
    var textSize = 15
    var alpha = 0.5f
}
