// Stand-in for the media engine's volume value (com.renvozo.library.mtmediakit.model.MusicValue).
package com.renvozo.library.mtmediakit.model

class MusicValue(var volume: Float) {
    /** Length of the fade-out at the end, in ms (0: none). */
    var audioFadeOutDuration: Long = 0L

    fun getVolumn(): Float = volume
}
