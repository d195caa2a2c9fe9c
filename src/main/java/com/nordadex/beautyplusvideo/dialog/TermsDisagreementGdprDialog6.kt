/*
 * A singleton no-argument function object whose invoke returns immediately.
 */
package com.nordadex.beautyplusvideo.dialog

internal object TermsDisagreementGdprDialog6 : Function0<Unit> {
    override fun invoke() {
    }
}
