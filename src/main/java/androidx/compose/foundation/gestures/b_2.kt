package androidx.compose.foundation.gestures

import android.app.Application

/**
 * The application, kept by PixEngineInitializer at start for code that needs it later (the app's
 * code reads it under this R8 name).
 */
object b_2 {
    lateinit var a: Application
}
