package app.koin2

import android.content.ComponentCallbacks
import androidx.compose.ui.input.pointer.x_2
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

inline fun ComponentCallbacks.getKoin2(): Koin {
    return if (this is KoinComponent) {
        this.getKoin()
    } else {
        // Callers that are not a KoinComponent fall back to x_2.e and fail if it is null.
        x_2.e ?: throw IllegalStateException("KoinApplication has not been started")
    }
}
