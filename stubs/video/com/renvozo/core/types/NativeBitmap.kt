// Stand-in for the native engine's bitmap handle (com.renvozo.core.types.NativeBitmap, native memory in the
// real SDK): holds an android.graphics.Bitmap; the "native instance" is a handle number, 0 when empty.
package com.renvozo.core.types

import android.graphics.Bitmap
import java.util.concurrent.atomic.AtomicLong

class NativeBitmap private constructor(private var bitmap: Bitmap?) {
    private val handle = if (bitmap != null) nextHandle.incrementAndGet() else 0L

    fun getWidth(): Int = bitmap?.width ?: 0
    fun getHeight(): Int = bitmap?.height ?: 0
    fun nativeInstance(): Long = if (bitmap != null) handle else 0L
    fun getImage(): Bitmap? = bitmap?.copy(Bitmap.Config.ARGB_8888, true)
    fun recycle() { bitmap = null }

    companion object {
        private val nextHandle = AtomicLong()

        @JvmStatic fun createBitmap(): NativeBitmap = NativeBitmap(null)
        @JvmStatic fun createBitmap(source: Bitmap?): NativeBitmap =
            NativeBitmap(source?.copy(Bitmap.Config.ARGB_8888, true))
    }
}
