package com.nordadex.beautyplusvideo

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done], while background threads (servers, SDKs, App.scope) answer, for at most
 * [attempts] rounds of 25 ms. */
fun idleUntil(attempts: Int = 400, done: () -> Boolean) {
    repeat(attempts) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(25)
    }
    throw AssertionError("timed out")
}
