/*
 * Moves queued tasks to drainingTasks under queueLock, then runs them unlocked; resetting
 * drainScheduled lets tasks added meanwhile post a fresh runner.
 */
package egl

class PendingTaskRunner(val thread: EglThread) : Runnable {
    override fun run() {
        synchronized(thread.queueLock) {
            thread.drainingTasks.addAll(thread.queuedTasks)
            thread.queuedTasks.clear()
            thread.drainScheduled = false
        }

        for (task in thread.drainingTasks) {
            task.run()
        }
        thread.drainingTasks.clear()
    }
}
