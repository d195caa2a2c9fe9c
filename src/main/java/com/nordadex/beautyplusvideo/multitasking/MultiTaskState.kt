package com.nordadex.beautyplusvideo.multitasking

/**
 * State of a multitask job as carried by MultiTaskUIData.
 */
enum class MultiTaskState {
    WAITING,//等待中
    PROGRESSING,//进度中
    PAUSE,//暂停
    FAILED,//执行错误
    SUCCESS//成功
}
