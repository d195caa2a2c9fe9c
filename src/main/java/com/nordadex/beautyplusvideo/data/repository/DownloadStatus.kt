package com.nordadex.beautyplusvideo.data.repository

/**
 * @info:描述下载整体的状态
 */
enum class DownloadStatus {
    // 初始状态
    IDLE,

    // 启动
    ON_START,

    // 下载进行中
    ON_DOWNLOADING,

    // 成功
    ON_SUCCESS,

    // 失败
    ON_ERROR
}
