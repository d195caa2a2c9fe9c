// Stand-in for the engine's video editor progress type (com.renvozo.media.tools.editor.MTMVVideoEditor) and
// its listener, which the player implements.
package com.renvozo.media.tools.editor

open class MTMVVideoEditor {
    interface MTMVVideoEditorListener {
        fun videoEditorProgressBegan(editor: MTMVVideoEditor?)
        fun videoEditorProgressChanged(editor: MTMVVideoEditor?, progress: Double, length: Double)
        fun videoEditorProgressCanceled(editor: MTMVVideoEditor?)
        fun videoEditorProgressEnded(editor: MTMVVideoEditor?)
        fun notifyEditFailed(editor: MTMVVideoEditor?, progress: Double, length: Double)
    }
}
