// Stand-in for the native engine's bitmap handle (com.renvozo.core.types.NativeBitmap, native memory in the
// real SDK): holds a mutable android.graphics.Bitmap; the "native instance" is a handle number, 0 when empty,
// through which the stand-ins of the native calls (MixingUtilNatives) reach the pixels.
package com.renvozo.core.types

import android.graphics.Bitmap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

class NativeBitmap private constructor(bitmap: Bitmap?) {
    private var handle = 0L

    /** The pixels behind the handle (mutable ARGB_8888), null once recycled or when empty. */
    var pixels: Bitmap? = bitmap
        private set

    init {
        if (bitmap != null) {
            handle = nextHandle.incrementAndGet()
            live[handle] = this
        }
    }

    val width: Int get() = pixels?.width ?: 0
    val height: Int get() = pixels?.height ?: 0
    fun nativeInstance(): Long = handle
    /** The address of the pixels for native readers: here the handle, which fromHandle resolves. */
    val pixelsPointer: Long get() = handle
    val image: Bitmap? get() = pixels?.copy(Bitmap.Config.ARGB_8888, true)
    fun recycle() {
        live.remove(handle)
        handle = 0L
        pixels = null
    }

    companion object {
        private val nextHandle = AtomicLong()
        private val live = ConcurrentHashMap<Long, NativeBitmap>()

        /** The bitmap a native handle stands for, null for 0 or a recycled one. */
        @JvmStatic fun fromHandle(handle: Long): NativeBitmap? = live[handle]

        @JvmStatic fun createBitmap(): NativeBitmap = NativeBitmap(null)
        @JvmStatic fun createBitmap(source: Bitmap?): NativeBitmap =
            NativeBitmap(source?.copy(Bitmap.Config.ARGB_8888, true))
    }
}
