/*
 * Models a background reprocessing outcome: a Progress signal, or a terminal Success or Failure
 * carrying its exception.
 */
package com.nordadex.beautyplusvideo.data.repository.magic

sealed interface BackgroundResult {
    class Progress : BackgroundResult
    sealed interface TerminalResult : BackgroundResult
    class Success : TerminalResult
    data class Failure(val exception: Exception) : TerminalResult
}
