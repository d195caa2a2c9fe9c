/*
 * Builds the debug text logged when an update finds no queued task.
 */
package com.nordadex.beautyplusvideo.multitasking

import app.multitask.AbstractTask

internal inline fun updateFailedMessage(taskBean: AbstractTask?) = "insert failed ${taskBean?.taskId}"
