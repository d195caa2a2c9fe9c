/*
 * Three log output modes with Int ids 0 to 2.
 */
package com.nordadex.pixrendercore

enum class PELogModeEnum(val id: Int) {
    /**
     * 关闭日志输出
     */
    LogMode_OFF( 0),
    /**
     * 控制台输出
     */
    LogMode_ON( 1),
    /**
     * 写入文件
     */
    LogMode_FILE( 2)
}
