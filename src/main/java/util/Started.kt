package util

import com.nordadex.kmp.networking.request.RequestState

/**
 * First state of a cloud processing request (CloudProcessingRequest.request), sent before the
 * upload begins.
 */
class Started : RequestState
