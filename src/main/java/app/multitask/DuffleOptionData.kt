package app.multitask

/**
 * Extra options a task carries (AbstractTask.taskExtra, MultiTaskEntity.extra), stored as JSON.
 * Its callers read no member of it.
 */
class DuffleOptionData
