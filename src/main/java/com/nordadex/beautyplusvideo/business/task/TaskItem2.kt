/*
 * Holds an internal lambda that accepts one MultiTaskUIData and returns Unit.
 */
package com.nordadex.beautyplusvideo.business.task

import com.nordadex.beautyplusvideo.multitasking.MultiTaskUIData

internal val TaskItem2 = { it: MultiTaskUIData ->

}
