package com.nordadex.beautyplusvideo.garsario

/**
 * Marks the screen (a Fragment or an Activity) that hosts the GarsaRio player: the editor keeps it
 * as its component, and the compare widgets hold it beside their RepairCompareEdit.
 */
interface EditChangeCallback
