/*
 * Playback direction, forward or reverse, each with an integer code.
 */
package com.nordadex.beautyplusvideo.garsario

enum class PlayMode(val rawValue: Int){

    NORMAL(0),

    REVERSE(1)

}
