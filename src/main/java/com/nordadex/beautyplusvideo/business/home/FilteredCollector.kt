/*
 * Flow collector that forwards only true values downstream and drops every false value.
 */
package com.nordadex.beautyplusvideo.business.home

import kotlinx.coroutines.flow.FlowCollector

internal class FilteredCollector(val downstream: FlowCollector<Boolean>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            downstream.emit(value)
        }
    }
}
