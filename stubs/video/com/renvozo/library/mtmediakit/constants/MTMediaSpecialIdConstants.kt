// Stand-in for the media engine's special-id constants (com.renvozo...constants.MTMediaSpecialIdConstants).
package com.renvozo.library.mtmediakit.constants

object MTMediaSpecialIdConstants {
    /** The one array instance that stands for "no valid special ids" (compared by identity). */
    @JvmField val DEFAULT_MULTI_SPECIAL_ID: Array<String> = arrayOf("")
}
