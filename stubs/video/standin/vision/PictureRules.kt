// The picture rules of the detection stand-ins (the AI face engine MeituAiEngine, PixEngine's body model in
// PixEffectCoreLibrary, the AR kit's body parse MTARDetectionParse), whose models can't be had here. The picture is
// first scaled down to at most 160 pixels on its long side.
// - A face is a connected skin-toned area (R > 95, G > 40, B > 20, R > G + 15, R > B) of at least 1/60 of the picture,
//   0.5 to 2.5 times as tall as wide, covering at least half of its box, with darker pixels that aren't skin (the eyes)
//   between skin pixels of their row, in both the left and the right half of its box's upper half. Its landmark points are placed by proportion in its
//   box (eyes at 40% of the height, 30% and 70% of the width; nose at 60%; mouth at 78%; chin at the bottom).
// - A body is the foreground: the pixels that differ from the border colour (the mean of the edge pixels) by more than
//   60 (sum over R, G, B). Its box must be at least a third of the picture's height, taller than wide, and filled by
//   at least a sixth. Its parts are rows of that box placed by proportion (head 7%, shoulders 18%, chest 27%, waist
//   40%, hands 45%, hips 50%, legs 75%, feet 97%); a part is found when its row crosses the foreground.
// A picture without such an area finds nothing.
package standin.vision

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import android.graphics.RectF
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

object PictureRules {
    /** A face found: its box and landmark points, in the given picture's pixels. */
    class Face(val box: RectF, val points: List<PointF>)

    enum class BodyPart(val row: Float) { HEAD(0.07f), SHOULDER(0.18f), CHEST(0.27f), WAIST(0.40f), HAND(0.45f), HIP(0.50f), LEGS(0.75f), FOOT(0.97f) }

    private class Pixels(val w: Int, val h: Int, val px: IntArray, val scale: Float)

    private fun pixels(bitmap: Bitmap): Pixels {
        val scale = min(1f, 160f / max(bitmap.width, bitmap.height))
        val b = if (scale < 1f) Bitmap.createScaledBitmap(bitmap, max(1, (bitmap.width * scale).toInt()), max(1, (bitmap.height * scale).toInt()), false) else bitmap
        val px = IntArray(b.width * b.height)
        b.getPixels(px, 0, b.width, 0, 0, b.width, b.height)
        return Pixels(b.width, b.height, px, b.width.toFloat() / bitmap.width)
    }

    private fun skin(c: Int): Boolean {
        val r = Color.red(c); val g = Color.green(c); val b = Color.blue(c)
        return Color.alpha(c) > 128 && r > 95 && g > 40 && b > 20 && r > g + 15 && r > b
    }

    private fun brightness(c: Int) = Color.red(c) + Color.green(c) + Color.blue(c)

    fun faces(bitmap: Bitmap): List<Face> {
        val p = pixels(bitmap)
        val seen = BooleanArray(p.px.size)
        val faces = ArrayList<Face>()
        for (start in p.px.indices) {
            if (seen[start] || !skin(p.px[start])) continue
            // the connected skin area, with its box and mean brightness
            var x0 = p.w; var y0 = p.h; var x1 = 0; var y1 = 0; var count = 0; var light = 0L
            val stack = ArrayDeque(listOf(start)).also { seen[start] = true }
            while (stack.isNotEmpty()) {
                val i = stack.removeLast(); val x = i % p.w; val y = i / p.w
                x0 = min(x0, x); x1 = max(x1, x); y0 = min(y0, y); y1 = max(y1, y); count++; light += brightness(p.px[i])
                for (n in intArrayOf(if (x > 0) i - 1 else -1, if (x < p.w - 1) i + 1 else -1, i - p.w, i + p.w)) {
                    if (n in p.px.indices && !seen[n] && skin(p.px[n])) { seen[n] = true; stack.add(n) }
                }
            }
            val bw = x1 - x0 + 1; val bh = y1 - y0 + 1
            if (count * 60 < p.px.size || bh < bw / 2 || bh > bw * 5 / 2 || count * 2 < bw * bh) continue
            val dark = (light / count * 3 / 4).toInt()
            // an eye: a darker pixel that isn't skin, between the skin of its row
            val eyes = (y0 until y0 + bh / 2).flatMap { y ->
                val row = (x0..x1).filter { skin(p.px[y * p.w + it]) }
                if (row.isEmpty()) emptyList() else (row.first()..row.last()).filter { x -> p.px[y * p.w + x].let { !skin(it) && brightness(it) < dark } }
            }
            if (eyes.none { it < x0 + bw / 2 } || eyes.none { it >= x0 + bw / 2 }) continue
            val box = RectF(x0 / p.scale, y0 / p.scale, (x1 + 1) / p.scale, (y1 + 1) / p.scale)
            val at = { fx: Float, fy: Float -> PointF(box.left + box.width() * fx, box.top + box.height() * fy) }
            faces.add(Face(box, listOf(at(0.3f, 0.4f), at(0.7f, 0.4f), at(0.5f, 0.6f), at(0.5f, 0.78f), at(0.5f, 1f))))
        }
        return faces
    }

    /** The body parts found in the picture, none without a body. */
    fun bodyParts(bitmap: Bitmap): Set<BodyPart> {
        val p = pixels(bitmap)
        val edge = (0 until p.w).flatMap { listOf(it, (p.h - 1) * p.w + it) } + (0 until p.h).flatMap { listOf(it * p.w, it * p.w + p.w - 1) }
        val border = IntArray(3) { ch -> edge.sumOf { (p.px[it] shr (ch * 8)) and 0xFF } / edge.size }
        val fore = BooleanArray(p.px.size) { i -> (0 until 3).sumOf { ch -> abs(((p.px[i] shr (ch * 8)) and 0xFF) - border[ch]) } > 60 }
        val rows = (0 until p.h).filter { y -> (0 until p.w).any { fore[y * p.w + it] } }
        val cols = (0 until p.w).filter { x -> (0 until p.h).any { fore[it * p.w + x] } }
        if (rows.isEmpty()) return emptySet()
        val top = rows.first(); val bh = rows.last() - top + 1; val bw = cols.last() - cols.first() + 1
        if (bh * 3 < p.h || bh <= bw || fore.count { it } * 6 < bw * bh) return emptySet()
        return BodyPart.values().filterTo(LinkedHashSet()) { part ->
            val y = top + min(bh - 1, (bh * part.row).toInt())
            (0 until p.w).any { fore[y * p.w + it] }
        }
    }
}
