package exif

import androidx.exifinterface.media.ExifInterface
import java.io.InputStream

/** The app's EXIF reader/writer over a file path or a stream (ExifUtils). */
class ExifAttributes : ExifInterface {
    constructor(path: String) : super(path)
    constructor(input: InputStream) : super(input)

    /** The EXIF orientation value, or defaultValue when the tag is absent. */
    fun getOrientation(defaultValue: Int): Int = getAttributeInt(TAG_ORIENTATION, defaultValue)
}
