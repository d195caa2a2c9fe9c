/*
 * Single-argument MultiTaskUIData callback; invoking it ignores the value and has no effect.
 */
package com.nordadex.beautyplusvideo.business.task

import com.nordadex.beautyplusvideo.multitasking.MultiTaskUIData

internal object MultiTaskViewLambda3 : Function1<MultiTaskUIData, Unit> {
    override fun invoke(p1: MultiTaskUIData) {
    }
}
