package com.renvozo.mtmvcore.backend.android

/**
 * Written from its callers (FaceTuneScreen, MakeupScreen, and the screens that name it by its R8 name d_2:
 * AutoRetouchScreen, BodyTuneScreen, VideoStudioScreen): the engine backend's view callback that a player host
 * screen hands its own lifecycle to. onAttached on destroy, release on detach, onUpdated on pause (skipped while
 * saving), onResumed then onDetached on resume.
 */
interface EditorListener : ViewCallback<Any> {
    fun release()

    fun onResumed(view: Any)
}
