package androidx.compose.foundation.gestures

import android.app.Application

/**
 * The application, kept by PixEngineInitializer at start for code that needs it later.
 */
object ApplicationHolder {
    lateinit var application: Application
}
