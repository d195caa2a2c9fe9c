package com.nordadex.beautyplusvideo.garsario

/**
 * Callbacks for MTGarsaRioPlayer.stopSave (missing from the tree, written from GarsaRioHelper.stopSaving).
 * Handing stopSave a callback makes the stop run on the shared pool instead of the caller's thread;
 * DEFAULT is that callback when nothing more has to happen after the save stops.
 */
object SaveStopHandler {
    @JvmField
    val DEFAULT: Runnable = Runnable { }
}
