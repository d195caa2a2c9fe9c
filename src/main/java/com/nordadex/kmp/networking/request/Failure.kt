/*
 * Wraps the exception that ended a request as its state.
 */
package com.nordadex.kmp.networking.request

data class Failure(val exception: Exception) : RequestState
