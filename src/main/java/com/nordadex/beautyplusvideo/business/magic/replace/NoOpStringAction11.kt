/*
 * Singleton (String) -> Unit that ignores the string it is given and does nothing.
 */
package com.nordadex.beautyplusvideo.business.magic.replace

internal object NoOpStringAction11 : (String) -> Unit {
    override fun invoke(p1: String) {}
}
