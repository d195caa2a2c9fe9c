package androidx.compose.material

import com.nordadex.konnect.logger.Logger

/**
 * App pieces R8 merged into this package: the Logger's default filter, which lets every message through.
 */
object u1_2 {
    @JvmField
    val b: Logger.Loggable = Logger.Loggable { true }
}
