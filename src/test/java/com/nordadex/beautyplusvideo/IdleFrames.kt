package com.nordadex.beautyplusvideo

import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** [idleUntil] with the main looper's clock moving 20 ms a round, so that Compose's frames (recomposition after a
 * state change, layout) come while background threads answer. */
fun idleFrames(done: () -> Boolean = { true }) = idleUntil { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); done() }
