/*
 * Zero-argument callback whose invoke does nothing and returns Unit.
 */
package com.nordadex.beautyplusvideo.business.rmbg

internal object RemoveBgScreenView1NoOp2 : () -> Unit {
    override fun invoke() {}

}
