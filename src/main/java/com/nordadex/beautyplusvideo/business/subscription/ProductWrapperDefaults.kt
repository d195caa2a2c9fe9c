package com.nordadex.beautyplusvideo.business.subscription

/**
 * Callback that does nothing, used when no action is given.
 */
internal val noOpAction: () -> Unit = {}
