/*
 * Acts as an ExoPlayer MediaCodecSelector that passes decoder queries straight to MediaCodecUtil
 * and as an ExtractorsFactory that offers only DefaultExtractor, with two instances in b and c.
 * The companion hands a class's Kotlin class, qualifier and parameters to scope.b and returns
 * transform applied to its result, and joins three strings.
 */
package androidx.compose.ui

import com.google.android.exoplayer2.mediacodec.MediaCodecInfo
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import extractor.Extractor
import extractor.ExtractorsFactory
import extractors.DefaultExtractor
import org.koin.core.scope.Scope
import qualifier.Qualifier

internal class g_2 : MediaCodecSelector,
    ExtractorsFactory {
    @Throws(MediaCodecUtil.DecoderQueryException::class)
    override fun getDecoderInfos(
        mimeType: String,
        requiresSecureDecoder: Boolean,
        requiresTunnelingDecoder: Boolean
    ): List<MediaCodecInfo> = MediaCodecUtil.getDecoderInfos(
        mimeType,
        requiresSecureDecoder,
        requiresTunnelingDecoder
    )

    /**
     * Each call builds a new array with a new DefaultExtractor, so callers never share extractor
     * instances.
     */
    override fun createExtractors(): Array<Extractor> = arrayOf(
        DefaultExtractor()
    )

    companion object {
        @JvmField
        val b = g_2()

        @JvmField
        val c = g_2()

        @JvmStatic
        fun c(
            id: Int,
            typeParameter: String,
            clazz: Class<*>,
            scope: Scope,
            qualifier: Qualifier?,
            parameters: Function0<Nothing>?,
            transform: Function1<Any?, Any?>
        ): Any? {
            return transform(scope.b(clazz.kotlin, qualifier, parameters))
        }

        // capacity only presizes the builder; the result is first, second and third joined in that
        // order whatever it is.
        @JvmStatic
        fun e(capacity: Int, first: String, second: String, third: String): String =
            StringBuilder(capacity).append(first).append(second).append(third).toString()
    }
}
