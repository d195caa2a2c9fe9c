// Stand-in for the video engine's save/output settings (SaveConfig of the native video SDK, also imported as
// settings.SaveConfig): plain values that the editor and player read when they save.
package app.config

class SaveConfig {
    @JvmField var pollIntervalMs = 0L
    @JvmField var isEnableCache = true
    @JvmField var isEnableCompression = false
    @JvmField var isUseSoftEncoder = false
    @JvmField var maxOutputWidth = 0
    @JvmField var maxOutputHeight = 0
    @JvmField var progressInterval = 100L
    @JvmField var videoBitrate = 0L
    @JvmField var outputWidth = 0L
    @JvmField var outputHeight = 0L
    @JvmField var frameRate = 30
    @JvmField var videoCodec = 0
    @JvmField var videoProfile = 0
    @JvmField var audioBitrate = 0L

    /** Fills what was left unset from the others: an output size no larger than the maximum, a bitrate for it. */
    fun prepare() {
        if (maxOutputWidth > 0 && outputWidth > maxOutputWidth) outputWidth = maxOutputWidth.toLong()
        if (maxOutputHeight > 0 && outputHeight > maxOutputHeight) outputHeight = maxOutputHeight.toLong()
        if (videoBitrate <= 0L) videoBitrate = outputWidth * outputHeight * frameRate / 8
    }
}
