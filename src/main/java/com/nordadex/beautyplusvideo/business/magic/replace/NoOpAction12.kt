/*
 * Singleton () -> Unit with an empty body, so invoking it has no effect.
 */
package com.nordadex.beautyplusvideo.business.magic.replace

internal object NoOpAction12 : () -> Unit {
    override fun invoke() {}
}
