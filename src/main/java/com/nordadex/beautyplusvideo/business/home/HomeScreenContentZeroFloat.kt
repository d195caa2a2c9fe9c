/*
 * A single shared () -> Float that always returns 0f.
 */
package com.nordadex.beautyplusvideo.business.home

object HomeScreenContentZeroFloat : () -> Float {

    override fun invoke(): Float {
        return 0f
    }
}
