package mediacore

/**
 * A piece the media manager holds beside its editor (MediaManager.editPlugins), such as the repair
 * compare edit; GarsaRioHelper releases each one when it tears the editor down.
 */
interface EditPlugin {
    fun release()
}
