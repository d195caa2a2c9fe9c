package com.nordadex.beautyplusvideo

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done], while background threads (servers, SDKs, App.scope) answer, for at most
 * [attempts] rounds of 25 ms. A timeout names the threads that stand in the app's code, and the coroutine workers
 * that are not idle, with their stacks. With [idleMain] false the main looper is left as it is, for work on other
 * threads while a screen's endless animation never lets the looper idle. */
fun idleUntil(attempts: Int = 400, idleMain: Boolean = true, done: () -> Boolean) {
    repeat(attempts) {
        if (idleMain) shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(25)
    }
    val app = Regex("^(com\\.nordadex|com\\.renvozo|store|app|gid|billing)\\.")
    val stacks = Thread.getAllStackTraces().filter { (t, trace) -> trace.any { app.containsMatchIn(it.className) } ||
        t.name.startsWith("DefaultDispatcher") && trace.none { it.methodName == "park" && it.className.endsWith("CoroutineScheduler\$Worker") } }
        .entries.joinToString("\n") { (t, trace) -> "${t.name}:\n  " + trace.take(25).joinToString("\n  ") }
    throw AssertionError("timed out\n$stacks")
}
