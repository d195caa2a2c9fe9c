/*
 * A stateless singleton function that ignores its argument and returns null for every item it
 * receives.
 */
package com.nordadex.beautyplusvideo.business.home

internal object NullContentType : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
