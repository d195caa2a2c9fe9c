/*
 * Bundles a date string with the list of tasks listed under it.
 */
package com.nordadex.beautyplusvideo.business.task

import com.nordadex.beautyplusvideo.multitasking.MultiTaskUIData

class TaskGroup(
    val date: String,
    val list: ArrayList<MultiTaskUIData>
)
