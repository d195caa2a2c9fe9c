/*
 * Stand-in for PixEngine's native core (the PixEffectCoreLibrary / PixEngine-RenderCore native
 * libraries, their effects and GL surface), which can't be had here. The com.nordadex.pixrendercore
 * wrappers forward their native calls to this object. Handles are plain ids into a table of JVM
 * objects; a frame renders its params on an Android Bitmap (no GL): brush strokes are drawn into a
 * mask, erased from it, undone and redone; the segment effect shows the mask as a tint or applies it
 * to the image as alpha; the eliminate effect fills the masked pixels from their surroundings; the body model
 * (body params asked for their part flags) sets a flag for each body part that standin.vision.PictureRules finds in
 * the frame's image (a body is the foreground that stands out from the border colour, taller than wide and at least
 * a third of the picture's height; its parts are rows of its box placed by proportion, each found where its row
 * crosses the foreground); a picture without a body sets none.
 * Effects that need the native renderer or its AI models do nothing here.
 */
package com.nordadex.core.pixbasiceffectstool

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sqrt
import standin.vision.PictureRules
import standin.vision.PictureRules.BodyPart

object PixEffectCoreLibrary {

    @Volatile
    var appContext: Context? = null
        private set

    /** Called once at start by PixEngineInitializer. */
    @JvmStatic
    fun ndkInit(context: Context) {
        appContext = context.applicationContext ?: context
    }

    private val table = ConcurrentHashMap<Long, Any>()
    private val nextHandle = AtomicLong(1)

    private fun put(obj: Any): Long = nextHandle.getAndIncrement().also { table[it] = obj }

    @Suppress("UNCHECKED_CAST")
    private fun <T> obj(handle: Long): T? = table[handle] as? T

    // ---- context ----

    class CoreContext {
        var context: Context? = null
        val settings = HashMap<String, Any>()
    }

    fun contextCreate(): Long = put(CoreContext())

    fun contextSet(handle: Long, key: String, value: Any) {
        obj<CoreContext>(handle)?.settings?.put(key, value)
    }

    fun contextSetAndroidContext(handle: Long, context: Context) {
        obj<CoreContext>(handle)?.context = context
    }

    fun release(handle: Long) {
        table.remove(handle)
    }

    /** The context and the frame hand out detect-option handles; nothing is detected here. */
    fun detectOptions(handle: Long): Long = if (handle == 0L) 0L else put(Any())

    // ---- images ----

    class CoreImage(val bitmap: Bitmap?)

    fun imageWidth(handle: Long): Int = obj<CoreImage>(handle)?.bitmap?.width ?: 0
    fun imageHeight(handle: Long): Int = obj<CoreImage>(handle)?.bitmap?.height ?: 0

    /** Copies the image's pixels into the caller's bitmap of the same size. */
    fun imageCopyTo(handle: Long, target: Bitmap) {
        val src = obj<CoreImage>(handle)?.bitmap ?: return
        val w = min(src.width, target.width)
        val h = min(src.height, target.height)
        val px = IntArray(w * h)
        src.getPixels(px, 0, w, 0, 0, w, h)
        target.setPixels(px, 0, w, 0, 0, w, h)
    }

    // ---- frames and pipelines ----

    class CoreFrame {
        var origin: Bitmap? = null
        var output: Bitmap? = null
        val params = ArrayList<CoreParams>()
        var callback: ((Int, Int, Int) -> Unit)? = null

        fun process() {
            val source = origin ?: return
            var image = source.copy(Bitmap.Config.ARGB_8888, true)
            for (p in params.sortedBy { it.number("renderOrder", 0) }) {
                if (p.bool("disable", false)) continue
                image = p.render(image)
                p.lastImage = image
            }
            output = image
            callback?.invoke(image.width, image.height, 0)
        }
    }

    fun frameCreate(contextHandle: Long): Long = if (obj<CoreContext>(contextHandle) == null) 0L else put(CoreFrame())

    fun frameSetupWithBitmap(handle: Long, bitmap: Bitmap) {
        val frame = obj<CoreFrame>(handle) ?: return
        frame.origin = bitmap.copy(Bitmap.Config.ARGB_8888, false)
        frame.output = null
    }

    fun frameSetupWithImage(handle: Long, imageHandle: Long) {
        obj<CoreImage>(imageHandle)?.bitmap?.let { frameSetupWithBitmap(handle, it) }
    }

    fun frameSetupWithFrame(handle: Long, otherHandle: Long) {
        val other = obj<CoreFrame>(otherHandle) ?: return
        (other.output ?: other.origin)?.let { frameSetupWithBitmap(handle, it) }
    }

    fun frameSetSingleParams(handle: Long, paramsHandle: Long) {
        val frame = obj<CoreFrame>(handle) ?: return
        frame.params.forEach { it.frame = null }
        frame.params.clear()
        pipelineAdd(handle, paramsHandle)
    }

    fun frameProcess(handle: Long) {
        obj<CoreFrame>(handle)?.process()
    }

    fun frameImage(handle: Long): Long = obj<CoreFrame>(handle)?.let { put(CoreImage(it.output ?: it.origin)) } ?: 0L

    fun frameOriginImage(handle: Long): Long = obj<CoreFrame>(handle)?.let { put(CoreImage(it.origin)) } ?: 0L

    /** A frame is its own pipeline here. */
    fun framePipeline(handle: Long): Long = if (obj<CoreFrame>(handle) == null) 0L else handle

    fun frameSetCallback(handle: Long, callback: (Int, Int, Int) -> Unit) {
        obj<CoreFrame>(handle)?.callback = callback
    }

    fun pipelineAdd(handle: Long, paramsHandle: Long) {
        val frame = obj<CoreFrame>(handle) ?: return
        val params = obj<CoreParams>(paramsHandle) ?: return
        if (params !in frame.params) frame.params.add(params)
        params.frame = frame
    }

    fun pipelineRemove(handle: Long, paramsHandle: Long) {
        val frame = obj<CoreFrame>(handle) ?: return
        val params = obj<CoreParams>(paramsHandle) ?: return
        frame.params.remove(params)
        if (params.frame === frame) params.frame = null
    }

    // ---- params ----

    /** Params without an effect of their own keep their values and pass the image through. */
    open class CoreParams {
        val values = HashMap<String, Any>()
        var frame: CoreFrame? = null
        var lastImage: Bitmap? = null
        open fun render(image: Bitmap): Bitmap = image
        fun number(key: String, default: Int): Int = (values[key] as? Number)?.toInt() ?: default
        fun bool(key: String, default: Boolean): Boolean = values[key] as? Boolean ?: default
        open fun copy(): CoreParams = CoreParams().also { it.values.putAll(values) }
    }

    fun paramsCreate(): Long = put(CoreParams())

    fun paramsCopy(handle: Long, withKey: Boolean): Long {
        val source = obj<CoreParams>(handle) ?: return 0L
        val copy = source.copy()
        if (!withKey) copy.values.remove("key")
        return put(copy)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> paramsGet(handle: Long, key: String, default: T): T =
        (obj<CoreParams>(handle)?.values?.get(key) as? T) ?: default

    fun paramsSet(handle: Long, key: String, value: Any) {
        obj<CoreParams>(handle)?.values?.put(key, value)
    }

    fun paramsKey(handle: Long): Long = if (obj<CoreParams>(handle) == null) 0L else paramsGet(handle, "key", handle)

    fun paramsIsAttach(handle: Long): Boolean = obj<CoreParams>(handle)?.frame != null

    fun paramsLastImage(handle: Long): Bitmap? = obj<CoreParams>(handle)?.lastImage

    // ---- masks, brushes and gestures ----

    /** 8-bit mask, 0 = not selected, 255 = selected. */
    class Mask(val width: Int, val height: Int, val values: IntArray = IntArray(width * height)) {
        fun copy() = Mask(width, height, values.copyOf())

        fun scaledTo(w: Int, h: Int): Mask {
            if (w == width && h == height) return this
            val out = Mask(w, h)
            for (y in 0 until h) for (x in 0 until w) {
                out.values[y * w + x] = values[min(height - 1, y * height / h) * width + min(width - 1, x * width / w)]
            }
            return out
        }

        /** A round dab of the given value; each stroke segment is a row of dabs. */
        fun dab(cx: Float, cy: Float, radius: Float, value: Int) {
            val r = max(radius, 0.5f)
            val x0 = max(0, (cx - r).toInt()); val x1 = min(width - 1, (cx + r).toInt())
            val y0 = max(0, (cy - r).toInt()); val y1 = min(height - 1, (cy + r).toInt())
            for (y in y0..y1) for (x in x0..x1) {
                val dx = x + 0.5f - cx; val dy = y + 0.5f - cy
                if (dx * dx + dy * dy <= r * r) values[y * width + x] = value
            }
        }

        fun line(ax: Float, ay: Float, bx: Float, by: Float, radius: Float, value: Int) {
            val dx = bx - ax; val dy = by - ay
            val steps = max(1, (sqrt(dx * dx + dy * dy) / max(radius / 2f, 0.5f)).toInt())
            for (i in 0..steps) dab(ax + dx * i / steps, ay + dy * i / steps, radius, value)
        }

        fun toBitmap(channelMode: Int): Bitmap {
            val px = IntArray(values.size) { i ->
                val v = values[i]
                if (channelMode == 3) Color.argb(v, 255, 255, 255) else Color.argb(255, v, v, v)
            }
            return Bitmap.createBitmap(px, width, height, Bitmap.Config.ARGB_8888)
        }

        companion object {
            /** Alpha when the bitmap has transparent pixels, else brightness. */
            fun fromBitmap(bitmap: Bitmap, channelMode: Int = -1): Mask {
                val w = bitmap.width; val h = bitmap.height
                val px = IntArray(w * h)
                bitmap.getPixels(px, 0, w, 0, 0, w, h)
                val useAlpha = channelMode == 3 || (channelMode !in 0..2 && px.any { Color.alpha(it) < 255 })
                return Mask(w, h, IntArray(px.size) { i ->
                    val c = px[i]
                    when {
                        useAlpha -> Color.alpha(c)
                        channelMode == 0 -> Color.red(c)
                        channelMode == 1 -> Color.green(c)
                        channelMode == 2 -> Color.blue(c)
                        else -> (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000
                    }
                })
            }
        }
    }

    class BrushModel {
        var eraser = false
        var paintSize = 20f
        var eraserSize = 20f
        var viewScale = 1f
        var maskSize = 0
        var stepCount = 20
        /** The sizes come already in image pixels (the screen size divided by the zoom) and are radii. */
        fun radius(erasing: Boolean) = if (erasing) eraserSize else paintSize
    }

    class MaskModel {
        var show = true
        var red = 1f
        var green = 0f
        var blue = 0f
        var alpha = 0.5f
    }

    /** Params that hold a brush, a mask look and a mask that strokes edit, with undo and redo. */
    open class MaskParams : CoreParams() {
        val brush = BrushModel()
        val maskModel = MaskModel()
        var mask: Mask? = null
        val undoStack = ArrayList<Mask?>()
        val redoStack = ArrayList<Mask?>()
        private var strokeStart: Mask? = null
        private var touching = false
        private var lastX = 0f
        private var lastY = 0f

        fun ensureMask(): Mask? {
            mask?.let { return it }
            val image = frame?.origin ?: return null
            return Mask(image.width, image.height).also { mask = it }
        }

        fun isTouching() = touching

        open fun erasing() = brush.eraser

        private fun stamp() = if (erasing()) 0 else 255

        fun touchStart(x: Float, y: Float) {
            val m = ensureMask() ?: return
            strokeStart = m.copy()
            touching = true
            lastX = x; lastY = y
            m.dab(x, y, brush.radius(erasing()), stamp())
        }

        fun touchMove(x: Float, y: Float) {
            if (!touching) return
            mask?.line(lastX, lastY, x, y, brush.radius(erasing()), stamp())
            lastX = x; lastY = y
        }

        fun touchEnd(x: Float, y: Float) {
            if (!touching) return
            touchMove(x, y)
            touching = false
            undoStack.add(strokeStart)
            if (brush.stepCount in 1 until undoStack.size) undoStack.removeAt(0)
            redoStack.clear()
            strokeStart = null
        }

        fun touchCancel() {
            if (!touching) return
            mask = strokeStart
            touching = false
            strokeStart = null
        }

        fun undo() {
            if (undoStack.isEmpty()) return
            redoStack.add(mask?.copy())
            mask = undoStack.removeAt(undoStack.size - 1)
        }

        fun redo() {
            if (redoStack.isEmpty()) return
            undoStack.add(mask?.copy())
            mask = redoStack.removeAt(redoStack.size - 1)
        }

        fun maskFor(image: Bitmap): Mask? = mask?.scaledTo(image.width, image.height)

        /** Shows the mask as a tint of the mask colour over the image. */
        fun tint(image: Bitmap): Bitmap {
            val m = maskFor(image) ?: return image
            val w = image.width; val h = image.height
            val px = IntArray(w * h)
            image.getPixels(px, 0, w, 0, 0, w, h)
            for (i in px.indices) {
                val a = maskModel.alpha * m.values[i] / 255f
                if (a <= 0f) continue
                val c = px[i]
                px[i] = Color.argb(
                    Color.alpha(c),
                    (Color.red(c) * (1 - a) + maskModel.red * 255 * a).roundToInt(),
                    (Color.green(c) * (1 - a) + maskModel.green * 255 * a).roundToInt(),
                    (Color.blue(c) * (1 - a) + maskModel.blue * 255 * a).roundToInt(),
                )
            }
            image.setPixels(px, 0, w, 0, 0, w, h)
            return image
        }
    }

    /** Segment (cutout): the mask shown as a tint, or hidden and applied to the image as alpha. */
    class SegmentParams : MaskParams() {
        /** Modes 0 and 2 add to the selection (brush enabled), 1 and 3 take from it. */
        override fun erasing() = brush.eraser || number("mode", 0) % 2 == 1

        override fun render(image: Bitmap): Bitmap {
            if (maskModel.show) return tint(image)
            val m = maskFor(image) ?: ensureMask()!!.scaledTo(image.width, image.height)
            val w = image.width; val h = image.height
            val px = IntArray(w * h)
            image.getPixels(px, 0, w, 0, 0, w, h)
            for (i in px.indices) {
                val c = px[i]
                px[i] = (c and 0x00FFFFFF) or ((Color.alpha(c) * m.values[i] / 255) shl 24)
            }
            image.setPixels(px, 0, w, 0, 0, w, h)
            return image
        }

        override fun copy(): CoreParams = SegmentParams().also { copy ->
            copy.values.putAll(values); copy.mask = mask?.copy()
        }
    }

    /** Brush only: strokes build a mask that the caller reads; the image is shown with the tint. */
    class BrushParams : MaskParams() {
        override fun render(image: Bitmap): Bitmap = if (maskModel.show) tint(image) else image
        override fun copy(): CoreParams = BrushParams().also { copy ->
            copy.values.putAll(values); copy.mask = mask?.copy()
        }
    }

    /** Overlay mask: painted pixels show the tint while enabled and get the manual effect's result. */
    class OverlayMaskParams : MaskParams() {
        var manualEffect: CoreParams? = null
        override fun render(image: Bitmap): Bitmap {
            val effect = manualEffect as? EliminateParams
            val m = maskFor(image)
            val out = if (effect != null && m != null) effect.fill(image, m) else image
            return if (maskModel.show) tint(out) else out
        }
        override fun copy(): CoreParams = OverlayMaskParams().also { copy ->
            copy.values.putAll(values); copy.mask = mask?.copy(); copy.manualEffect = manualEffect
        }
    }

    /** Object eraser: masked pixels are filled, ring by ring, with the mean of their unmasked neighbours. */
    class EliminateParams : CoreParams() {
        fun fill(image: Bitmap, mask: Mask): Bitmap {
            val w = image.width; val h = image.height
            val px = IntArray(w * h)
            image.getPixels(px, 0, w, 0, 0, w, h)
            val hole = BooleanArray(px.size) { mask.values[it] >= 128 }
            var left = hole.count { it }
            while (left > 0) {
                val ring = ArrayList<Pair<Int, Int>>()
                for (i in px.indices) {
                    if (!hole[i]) continue
                    val x = i % w; val y = i / w
                    var n = 0; var r = 0; var g = 0; var b = 0; var a = 0
                    for ((nx, ny) in arrayOf(x - 1 to y, x + 1 to y, x to y - 1, x to y + 1)) {
                        if (nx !in 0 until w || ny !in 0 until h || hole[ny * w + nx]) continue
                        val c = px[ny * w + nx]
                        r += Color.red(c); g += Color.green(c); b += Color.blue(c); a += Color.alpha(c); n++
                    }
                    if (n > 0) ring.add(i to Color.argb(a / n, r / n, g / n, b / n))
                }
                if (ring.isEmpty()) break
                for ((i, c) in ring) { px[i] = c; hole[i] = false }
                left -= ring.size
            }
            image.setPixels(px, 0, w, 0, 0, w, h)
            return image
        }
        override fun copy(): CoreParams = EliminateParams().also { it.values.putAll(values) }
    }

    /** Body params: asked for their part flags (NeedGetBodyValid), a render sets each part's flag from the image. */
    class BodyParams : CoreParams() {
        override fun render(image: Bitmap): Bitmap {
            if (!bool("NeedGetBodyValid", false)) return image
            val parts = PictureRules.bodyParts(image)
            val flags = mapOf("Head" to BodyPart.HEAD, "Chest" to BodyPart.CHEST, "Shoulder" to BodyPart.SHOULDER, "Waist" to BodyPart.WAIST,
                "Hip" to BodyPart.HIP, "Hand" to BodyPart.HAND, "Foot" to BodyPart.FOOT, "Legs" to BodyPart.LEGS)
            for ((name, part) in flags) values["Body${name}Valid"] = part in parts
            // the whole figure
            values["BodyMingValid"] = parts.isNotEmpty()
            return image
        }
        override fun copy(): CoreParams = BodyParams().also { it.values.putAll(values) }
    }

    fun bodyParamsCreate(): Long = put(BodyParams())
    fun segmentCreate(): Long = put(SegmentParams())
    fun brushParamsCreate(): Long = put(BrushParams())
    fun overlayMaskCreate(): Long = put(OverlayMaskParams())
    fun eliminateCreate(): Long = put(EliminateParams())

    /** The brush model, mask model and gesture deliverer of mask params share its handle. */
    fun maskPart(handle: Long): Long = if (obj<MaskParams>(handle) == null) 0L else handle

    private fun brush(handle: Long): BrushModel? = obj<MaskParams>(handle)?.brush
    private fun look(handle: Long): MaskModel? = obj<MaskParams>(handle)?.maskModel
    private fun masked(handle: Long): MaskParams? = obj(handle)

    fun brushSetEraser(handle: Long, value: Boolean) { brush(handle)?.eraser = value }
    fun brushReset(handle: Long) { brush(handle)?.run { eraser = false; viewScale = 1f } }
    fun brushSetPaintSize(handle: Long, value: Float) { brush(handle)?.paintSize = value }
    fun brushSetEraserSize(handle: Long, value: Float) { brush(handle)?.eraserSize = value }
    fun brushSetViewScale(handle: Long, value: Float) { brush(handle)?.viewScale = value }
    fun brushSetMaskSize(handle: Long, value: Int) { brush(handle)?.maskSize = value }
    fun brushSetStepCount(handle: Long, value: Int) { brush(handle)?.stepCount = value }

    fun maskSetShow(handle: Long, value: Boolean) { look(handle)?.show = value }
    fun maskSetRed(handle: Long, value: Float) { look(handle)?.red = value }
    fun maskSetGreen(handle: Long, value: Float) { look(handle)?.green = value }
    fun maskSetBlue(handle: Long, value: Float) { look(handle)?.blue = value }
    fun maskSetAlpha(handle: Long, value: Float) { look(handle)?.alpha = value }

    fun touchStart(handle: Long, x: Float, y: Float) { masked(handle)?.touchStart(x, y) }
    fun touchMove(handle: Long, x: Float, y: Float) { masked(handle)?.touchMove(x, y) }
    fun touchEnd(handle: Long, x: Float, y: Float) { masked(handle)?.touchEnd(x, y) }
    fun touchCancel(handle: Long) { masked(handle)?.touchCancel() }
    fun undo(handle: Long) { masked(handle)?.undo() }
    fun redo(handle: Long) { masked(handle)?.redo() }
    fun canUndo(handle: Long): Boolean = masked(handle)?.undoStack?.isNotEmpty() ?: false
    fun canRedo(handle: Long): Boolean = masked(handle)?.redoStack?.isNotEmpty() ?: false
    fun isTouching(handle: Long): Boolean = masked(handle)?.isTouching() ?: false

    /** The current mask as an image; an empty mask of the frame's size before any stroke. */
    fun maskImage(handle: Long, channelMode: Int): Bitmap {
        val params = masked(handle)
        val mask = params?.ensureMask() ?: Mask(1, 1)
        return mask.toBitmap(channelMode)
    }

    fun maskReset(handle: Long, bitmap: Bitmap, channelMode: Int = -1, reverse: Boolean = false) {
        val params = masked(handle) ?: return
        val mask = Mask.fromBitmap(bitmap, channelMode)
        if (reverse) for (i in mask.values.indices) mask.values[i] = 255 - mask.values[i]
        params.mask = mask
    }

    fun maskReverse(handle: Long) {
        masked(handle)?.ensureMask()?.values?.let { v -> for (i in v.indices) v[i] = 255 - v[i] }
    }

    /** Ends the brush's stroke state: the mask is cleared and the history dropped. */
    fun maskResetStatus(handle: Long) {
        val params = masked(handle) ?: return
        params.mask = null
        params.undoStack.clear()
        params.redoStack.clear()
    }

    fun overlaySetManualEffect(handle: Long, effectHandle: Long) {
        obj<OverlayMaskParams>(handle)?.manualEffect = obj(effectHandle)
    }

    /** The caller's effect image replaces the image where the given mask is set. */
    fun overlayPushManualEffect(handle: Long, image: Bitmap, mask: Bitmap, channel: Int, threshold: Int) {
        val params = obj<OverlayMaskParams>(handle) ?: return
        val frame = params.frame ?: return
        val origin = frame.origin ?: return
        val m = Mask.fromBitmap(mask, channel).scaledTo(origin.width, origin.height)
        val w = origin.width; val h = origin.height
        val base = IntArray(w * h)
        origin.getPixels(base, 0, w, 0, 0, w, h)
        val iw = image.width; val ih = image.height
        val src = IntArray(iw * ih)
        image.getPixels(src, 0, iw, 0, 0, iw, ih)
        val top = IntArray(w * h) { i -> src[min(ih - 1, (i / w) * ih / h) * iw + min(iw - 1, (i % w) * iw / w)] }
        for (i in base.indices) {
            val v = m.values[i]
            if (if (threshold >= 0) v >= threshold else v > 0) base[i] = top[i]
        }
        frame.origin = Bitmap.createBitmap(base, w, h, Bitmap.Config.ARGB_8888)
    }
}
