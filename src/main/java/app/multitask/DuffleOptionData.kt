package app.multitask

/**
 * Extra options a task carries (AbstractTask.taskExtra, MultiTaskEntity.extra), stored as JSON.
 */
class DuffleOptionData {
    /** The task runs free through a duffle offer (VideoEnhanceStateHolder sets and logs it). */
    var isEnabled: Boolean = false
}
