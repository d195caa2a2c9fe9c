/*
 * Log levels from All (0) to Off (7), ids rising with severity.
 */
package com.nordadex.pixrendercore

enum class PELogLevelEnum(val id: Int) {
    /**
     * all type
     */
    LogLevel_All( 0),
    LogLevel_Verbose( 1),
    LogLevel_Debug( 2),
    LogLevel_Info( 3),
    LogLevel_Warn( 4),
    LogLevel_Error( 5),
    LogLevel_Fatal( 6),
    /**
     * Don't show any log
     */
    LogLevel_Off( 7)
}
