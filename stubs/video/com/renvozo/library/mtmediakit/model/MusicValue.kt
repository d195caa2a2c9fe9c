// Stand-in for the media engine's volume value (com.renvozo.library.mtmediakit.model.MusicValue).
package com.renvozo.library.mtmediakit.model

class MusicValue(var volume: Float) {
    fun getVolumn(): Float = volume
}
