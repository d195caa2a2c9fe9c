/*
 * Suspend function that returns its Boolean argument unchanged.
 */
package com.nordadex.beautyplusvideo.business.home

private suspend fun linkRouterFilter(value: Boolean) = value
