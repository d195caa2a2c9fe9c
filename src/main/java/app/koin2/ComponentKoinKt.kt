package app.koin2

import android.content.ComponentCallbacks
import org.koin.core.context.GlobalContext
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

inline fun ComponentCallbacks.getKoin2(): Koin {
    return if (this is KoinComponent) {
        this.getKoin()
    } else {
        // Callers that are not a KoinComponent fall back to the global Koin and fail if it is null.
        GlobalContext.getOrNull() ?: throw IllegalStateException("KoinApplication has not been started")
    }
}
