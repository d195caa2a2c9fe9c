package com.nordadex.beautyplusvideo.business.onboarding

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that listens to Onboarding pager page changes.
 *
 * This is used as a [FlowCollector] for the current page index. 
 * It invokes [onChange] with every emitted page index.
 */
class PageChangeCollector(
    private val onChange: (Int) -> Unit
) : FlowCollector<Int> {

    /**
     * Every emitted value is forwarded unfiltered; any removal of repeated indices has to happen
     * upstream in the flow.
     */
    override suspend fun emit(value: Int) {
        onChange(value)
    }
}
