// Stand-in for the video engine's save/output settings (SaveConfig of the native video SDK, also imported as
// settings.SaveConfig and config.SaveConfig; the editor holds it as clipRegistry): plain values that the editor
// and player read when they build the timeline and save. -1 means "not set" for sizes, bitrates, codec, profile.
package app.config

class SaveConfig {
    @JvmField var pollIntervalMs = 0L
    @JvmField var isEnableCache = true
    @JvmField var isEnableCompression = false
    @JvmField var isUseSoftEncoder = false
    @JvmField var maxOutputWidth = -1
    @JvmField var maxOutputHeight = -1
    @JvmField var progressInterval = 100L
    @JvmField var videoBitrate = -1L
    @JvmField var outputWidth = -1
    @JvmField var outputHeight = -1
    @JvmField var frameRate = 30
    @JvmField var videoCodec = -1
    @JvmField var videoProfile = -1
    @JvmField var audioBitrate = -1L
    /** The canvas (MV) size and its scale from the formula's design size. */
    @JvmField var width = 0
    @JvmField var height = 0
    @JvmField var scaleX = 1f
    @JvmField var scaleY = 1f
    @JvmField var loopPlay = false
    /** Whether this timeline may be saved (the enhance screen clears it while a trim timeline is built). */
    @JvmField var saveEnabled = true
    @JvmField var enablePerformanceMonitor = false
    @JvmField var performanceSampleInterval = 1000L
    /** The timeline's clear (background) colour, "#RRGGBBAA". */
    @JvmField var clearColor: String? = null
    /** Engine config values by key (the app sets key 41); null until one is set. */
    @JvmField var configValues: HashMap<Int, Long>? = null
    /** The range the preview plays (unset: the whole timeline). */
    @JvmField var previewSelection = com.renvozo.library.mtmediakit.model.MTPreviewSelection()

    fun hasPreviewSelection(): Boolean = previewSelection.isValidPreviewSelection()

    fun setClearColor(color: String?) {
        clearColor = color
    }

    /** The value set for the key, 0 when none. */
    fun getConfigValue(key: Int): Long = configValues?.get(key) ?: 0L

    /** The output size is also the canvas size. */
    fun setOutputWidth(width: Int) {
        outputWidth = width
        this.width = width
    }

    fun setOutputHeight(height: Int) {
        outputHeight = height
        this.height = height
    }

    /** Fills what was left unset from the others: an output size no larger than the maximum, a bitrate for it. */
    fun prepare() {
        if (maxOutputWidth > 0 && outputWidth > maxOutputWidth) outputWidth = maxOutputWidth
        if (maxOutputHeight > 0 && outputHeight > maxOutputHeight) outputHeight = maxOutputHeight
        if (videoBitrate <= 0L) videoBitrate = outputWidth.toLong() * outputHeight * frameRate / 8
    }
}
