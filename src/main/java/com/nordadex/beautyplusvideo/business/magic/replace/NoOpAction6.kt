/*
 * Empty () -> Unit singleton, usable wherever a no-argument callback must be supplied.
 */
package com.nordadex.beautyplusvideo.business.magic.replace

internal object NoOpAction6 : () -> Unit {
    override fun invoke() {}
}
