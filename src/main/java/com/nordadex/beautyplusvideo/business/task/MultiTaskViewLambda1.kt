/*
 * No-argument callback whose invocation does nothing and returns Unit.
 */
package com.nordadex.beautyplusvideo.business.task

internal object MultiTaskViewLambda1 : Function0<Unit> {
    override fun invoke() {
    }
}
