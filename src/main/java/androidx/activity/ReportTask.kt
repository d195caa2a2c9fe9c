/*
 * Runnable whose kind picks the action: 0 completes a FullyDrawnReporter report under its lock,
 * and any other value casts target to m_2 and calls x.
 */
package androidx.activity

class ReportTask(
    val target: Any,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                target as FullyDrawnReporter

                synchronized(target.lock) {
                    target.reportScheduled = false
                    // This is checked again because a reporter may have been added, or the report
                    // already finished, after the task was scheduled.
                    if (target.reporterCount == 0 && !target.finished) {
                        target.reportFullyDrawn.invoke()
                        target.markFullyDrawn()
                    }
                }
            }
            else -> {
                (target as com.google.android.exoplayer2.source.m_2).x()
            }
        }
    }

}
