package analytics

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The app's analytics context: whether the analytics engines are ready (set at start by
 * PixEngineInitializer; feature clicks wait for it) and the task id that a feature's events carry,
 * renewed each time a feature or template is started.
 */
object AnalyticsSource {

    @JvmField
    val ready = MutableStateFlow(false)

    val isReady: StateFlow<Boolean> get() = ready

    /** The current task id; null until the first feature start. */
    @JvmField
    val taskIdFlow = MutableStateFlow<String?>(null)

    @JvmStatic
    val taskId: String get() = taskIdFlow.value ?: ""

    /** The eraser modes used, joined by ";", that go with a paywall opened as ERASER_MIX_TYPE. */
    @JvmStatic
    var mixName: String = ""

    @JvmStatic
    fun updateTaskId(taskId: String) {
        taskIdFlow.value = taskId
    }
}
