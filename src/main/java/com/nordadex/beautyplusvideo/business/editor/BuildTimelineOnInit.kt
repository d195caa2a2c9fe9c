package com.nordadex.beautyplusvideo.business.editor

/**
 * Init entry point; always passes false to buildGarsaRioTimeline.
 */
internal suspend fun VideoStudioStateHolder.buildTimelineOnInit() = buildGarsaRioTimeline(false)
