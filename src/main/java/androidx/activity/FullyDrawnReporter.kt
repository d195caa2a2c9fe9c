package androidx.activity

import androidx.annotation.GuardedBy
import java.util.concurrent.Executor

/**
 * Runs [reportFullyDrawn] on the [executor] once all added reporters have been removed.
 */
class FullyDrawnReporter(
    val executor: Executor,
    val reportFullyDrawn: () -> Unit
) {
    @GuardedBy("lock")
    var reporterCount: Int = 0

    @GuardedBy("lock")
    var reportScheduled = false

    @GuardedBy("lock")
    var finished = false

    val lock = Any()
    val callbacks = mutableListOf<() -> Unit>()
    /**
     * One task is reused for every schedule, and reportScheduled keeps at most one queued.
     */
    val reportTask = ReportTask(this, 0)

    /** Returns true once the component has been marked as fully drawn. */
    val isFullyDrawn: Boolean get() = synchronized(lock) { finished }

    /**
     * Adds a reporter. The reporter callback will not be run until a reporter has been added and
     * removed via [removeReporter].
     *
     * This method has no effect if [isFullyDrawn] is true.
     */
    fun addReporter() {
        synchronized(lock) {
            if (!finished) {
                // Once finished, adds are ignored, so the count stays frozen.
                reporterCount++
            }
        }
    }

    /**
     * Removes a reporter. [reportFullyDrawn] will only be run on the executor
     * once all reporters have been removed.
     *
     * This method has no effect if [isFullyDrawn] is true.
     *
     * @throws IllegalStateException if there are no more reporters that can be removed.
     */
    fun removeReporter() {
        synchronized(lock) {
            if (!finished) {
                if (reporterCount <= 0) {
                    // error() throws IllegalStateException.
                    error(
                        "removeReporter() called when all reporters have already been removed."
                    )
                }

                reporterCount--

                if (!reportScheduled && reporterCount == 0) {
                    reportScheduled = true
                    executor.execute(reportTask)
                }
            }
        }
    }

    /**
     * Marks the component as being fully drawn, then runs and clears the registered callbacks.
     */
    fun markFullyDrawn() {
        synchronized(lock) {
            // Set before the callbacks run, so any addReporter or removeReporter called from a
            // callback on this thread is a no-op. Callbacks run while holding the lock.
            finished = true
            callbacks.forEach { it() }
            callbacks.clear()
        }
    }
}
