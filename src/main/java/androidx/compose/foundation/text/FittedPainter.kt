package androidx.compose.foundation.text

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import com.nordadex.beautyplusvideo.utils.BitmapUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The app's painter factory (callers: MagicSaveScreenView, RemoveBgScreenView):
 * a Bitmap or an image Uri, fitted into [width] x [height], blurred when [blurred] (a locked result).
 * Null while a Uri is being read or when it can't be decoded.
 */
@Composable
fun rememberFittedPainter(source: Any?, width: Int, height: Int, blurred: Boolean): Painter? {
    val context = LocalContext.current
    val bitmap by produceState<Bitmap?>((source as? Bitmap)?.takeUnless { blurred }, source, width, height, blurred) {
        value = when (source) {
            is Bitmap -> fit(source, width, height, blurred)
            is Uri -> withContext(Dispatchers.IO) { decode(context, source, width, height)?.let { fit(it, width, height, blurred) } }
            else -> null
        }
    }
    return remember(bitmap) { bitmap?.let { BitmapPainter(it.asImageBitmap()) } }
}

private fun decode(context: Context, uri: Uri, width: Int, height: Int): Bitmap? = runCatching {
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
    context.contentResolver.openInputStream(uri)?.use {
        BitmapUtils.loadBitmapFromStream(it, bounds, width.coerceAtLeast(1), height.coerceAtLeast(1))
    }
}.getOrNull()

private fun fit(bitmap: Bitmap, width: Int, height: Int, blurred: Boolean): Bitmap {
    val fitted = BitmapUtils.scaleBitmap(bitmap, width.coerceAtLeast(1), height.coerceAtLeast(1))
    if (!blurred) return fitted
    // A cheap blur: shrink to a twelfth and scale back with filtering.
    val small = Bitmap.createScaledBitmap(fitted, (fitted.width / 12).coerceAtLeast(1), (fitted.height / 12).coerceAtLeast(1), true)
    return Bitmap.createScaledBitmap(small, fitted.width, fitted.height, true)
}
