/*
 * One-argument MultiTaskUIData handler whose body is empty, so calling it changes nothing.
 */
package com.nordadex.beautyplusvideo.business.task

import com.nordadex.beautyplusvideo.multitasking.MultiTaskUIData

internal object MultiTaskViewPreviewLambda3 : Function1<MultiTaskUIData, Unit> {
    override fun invoke(p1: MultiTaskUIData) {
    }
}
