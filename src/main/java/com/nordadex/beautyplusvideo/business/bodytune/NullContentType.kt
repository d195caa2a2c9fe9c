/*
 * Content-type function that returns null for any input.
 */
package com.nordadex.beautyplusvideo.business.bodytune

object NullContentType : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
