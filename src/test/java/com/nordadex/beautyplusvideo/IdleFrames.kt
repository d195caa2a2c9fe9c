package com.nordadex.beautyplusvideo

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** [idleUntil] with the main looper's clock moving 20 ms a round, so that Compose's frames (recomposition after a
 * state change, layout: [layOutComposeRoots], as a device's draw) come while background threads answer. */
fun idleFrames(done: () -> Boolean = { true }) = idleUntil { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); layOutComposeRoots(); done() }

/** Runs the main looper one task at a time (its clock moving to each next task) until [done]: for screens whose
 * frames never leave the looper idle (a dialog's endless animation), where [idleUntil]'s idle() would not return.
 * It waits at most the 40 s that 20,000 rounds of an idle looper take: counted in rounds, an endless animation's quick
 * frames ran the count down in a second or two, while a worker still waited on the sandbox's first cloud request. */
fun stepUntil(done: () -> Boolean) {
    val looper = shadowOf(Looper.getMainLooper())
    val end = System.nanoTime() + 40_000_000_000L
    while (!done()) {
        if (System.nanoTime() > end) throw AssertionError("timed out")
        if (looper.isIdle) Thread.sleep(2) else looper.runOneTask()
    }
}
