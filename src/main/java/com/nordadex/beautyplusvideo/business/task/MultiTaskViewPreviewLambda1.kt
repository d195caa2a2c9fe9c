/*
 * Parameterless callback that performs no action when it is called.
 */
package com.nordadex.beautyplusvideo.business.task

internal object MultiTaskViewPreviewLambda1 : Function0<Unit> {
    override fun invoke() {
    }
}
