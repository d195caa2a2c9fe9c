/*
 * Stand-in for the processing the maker's cloud AI services do (part of CloudStandIn): plain
 * image operations on the uploaded input, picked by the request path's last segment.
 * Enhance = 2x bilinear upscale followed by an unsharp mask; background removal = the pixels near
 * the corners' colour become transparent; AI repair = the run_* stages asked for (brighten, median,
 * sharpen, 2x); watermark removal = a 3x3 median; image-to-text = words
 * for the mean colour, brightness and orientation; AI eraser = the mask's bright pixels filled in
 * from their unmasked neighbours, ring by ring; inpainting = the mask's part filled as the eraser does,
 * then drawn toward the colour the prompt names (or smoothed, when it names none), more in each next
 * result; passer-by eraser = the pixels far from the border's colour are taken as people and erased
 * (plain fill, then the fill smoothed).
 */
package standin.cloud

import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import kotlinx.serialization.json.JsonObject

object ImageOps {

    fun process(operation: String, input: ByteArray, parameter: JsonObject?): ByteArray {
        val image = ImageIO.read(ByteArrayInputStream(input))
            ?: throw IllegalArgumentException("input is not a readable image (${input.size} bytes)")
        // AI repair: each run_* stage the request names is applied in turn.
        val stages = parameter?.keys?.filter { it.startsWith("run_") }.orEmpty()
        if (stages.isNotEmpty()) return encode(stages.fold(image) { img, stage -> repairStage(stage, img) })
        val result = when {
            operation.contains("restoration") || operation.contains("enhance") || operation.contains("hd") ->
                sharpen(upscale(image, 2))
            operation.contains("mtvsod") || operation.contains("removebg") -> removeBackground(image)
            operation.contains("watermark") || operation.contains("inpainting") -> median(image)
            else -> throw IllegalArgumentException("unsupported operation: $operation")
        }
        return encode(result)
    }

    /**
     * Image-to-text: words read off the pixels: the nearest named colour of the mean colour, dark
     * or bright, and the orientation.
     */
    fun describe(input: ByteArray): List<String> {
        val image = ImageIO.read(ByteArrayInputStream(input))
            ?: throw IllegalArgumentException("input is not a readable image (${input.size} bytes)")
        var r = 0L; var g = 0L; var b = 0L
        for (y in 0 until image.height) for (x in 0 until image.width) {
            val c = image.getRGB(x, y)
            r += (c shr 16) and 0xff; g += (c shr 8) and 0xff; b += c and 0xff
        }
        val n = image.width.toLong() * image.height
        val mean = intArrayOf((r / n).toInt(), (g / n).toInt(), (b / n).toInt())
        val palette = mapOf(
            "black" to intArrayOf(0, 0, 0), "white" to intArrayOf(255, 255, 255), "grey" to intArrayOf(128, 128, 128),
            "red" to intArrayOf(200, 30, 30), "green" to intArrayOf(30, 160, 30), "blue" to intArrayOf(30, 30, 200),
            "yellow" to intArrayOf(220, 210, 40), "orange" to intArrayOf(230, 130, 20), "purple" to intArrayOf(130, 40, 160),
        )
        val colour = palette.minBy { (_, p) -> (0..2).sumOf { (p[it] - mean[it]) * (p[it] - mean[it]) } }.key
        val light = if ((mean[0] * 299 + mean[1] * 587 + mean[2] * 114) / 1000 < 128) "dark" else "bright"
        val shape = when {
            image.width > image.height -> "landscape"
            image.width < image.height -> "portrait"
            else -> "square"
        }
        return listOf(colour, light, shape)
    }

    /** One AI repair stage: low light = brighter, denoise = median, enhance = sharper, hd/sr = 2x. */
    fun repairStage(stage: String, image: BufferedImage): BufferedImage = when (stage) {
        "run_lowlight" -> brighten(image)
        "run_denoise" -> median(image)
        "run_enhance" -> sharpen(image)
        "run_hd", "run_hd_plus", "run_sr" -> upscale(image, 2)
        else -> image
    }

    /** Low-light repair: each channel lifted by a square-root curve. */
    fun brighten(src: BufferedImage): BufferedImage {
        val dst = BufferedImage(src.width, src.height, BufferedImage.TYPE_INT_ARGB)
        fun lift(v: Int) = (Math.sqrt(v / 255.0) * 255).toInt()
        for (y in 0 until src.height) for (x in 0 until src.width) {
            val c = src.getRGB(x, y)
            dst.setRGB(x, y, (c and 0xff000000.toInt()) or (lift((c shr 16) and 0xff) shl 16) or (lift((c shr 8) and 0xff) shl 8) or lift(c and 0xff))
        }
        return dst
    }

    /**
     * AI eraser: the pixels under the mask's bright part (the mask stretched to the image) are
     * filled from the outside in, each with the mean of its already known 4-neighbours.
     */
    fun erase(input: ByteArray, maskInput: ByteArray): ByteArray {
        val image = ImageIO.read(ByteArrayInputStream(input)) ?: throw IllegalArgumentException("image is not readable")
        val mask = ImageIO.read(ByteArrayInputStream(maskInput)) ?: throw IllegalArgumentException("mask is not readable")
        val w = image.width; val h = image.height
        val out = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
        val hole = BooleanArray(w * h) { i ->
            val m = mask.getRGB(i % w * mask.width / w, i / w * mask.height / h)
            ((m shr 16 and 0xff) + (m shr 8 and 0xff) + (m and 0xff)) / 3 > 127
        }
        for (y in 0 until h) for (x in 0 until w) out.setRGB(x, y, image.getRGB(x, y))
        var left = hole.count { it }
        while (left > 0 && left < w * h) {
            fun known(i: Int) = listOfNotNull(
                (i - 1).takeIf { i % w > 0 }, (i + 1).takeIf { i % w < w - 1 },
                (i - w).takeIf { i >= w }, (i + w).takeIf { i < w * (h - 1) }
            ).filter { !hole[it] }
            val ring = (0 until w * h).filter { hole[it] && known(it).isNotEmpty() }
            for (i in ring) {
                val known = known(i).map { out.getRGB(it % w, it / w) }
                fun mean(shift: Int) = known.sumOf { it shr shift and 0xff } / known.size
                out.setRGB(i % w, i / w, (mean(16) shl 16) or (mean(8) shl 8) or mean(0))
            }
            ring.forEach { hole[it] = false }
            left -= ring.size
        }
        val bytes = ByteArrayOutputStream()
        ImageIO.write(out, "jpg", bytes)
        return bytes.toByteArray()
    }

    private val palette = mapOf(
        "black" to intArrayOf(0, 0, 0), "white" to intArrayOf(255, 255, 255), "grey" to intArrayOf(128, 128, 128),
        "red" to intArrayOf(200, 30, 30), "green" to intArrayOf(30, 160, 30), "blue" to intArrayOf(30, 30, 200),
        "yellow" to intArrayOf(220, 210, 40), "orange" to intArrayOf(230, 130, 20), "purple" to intArrayOf(130, 40, 160),
    )

    /** count results: the hole filled (erase), then each drawn further toward the prompt's colour. */
    fun inpaint(input: ByteArray, maskInput: ByteArray, prompt: String, count: Int): List<ByteArray> {
        val filled = ImageIO.read(ByteArrayInputStream(erase(input, maskInput)))
        val mask = ImageIO.read(ByteArrayInputStream(maskInput)) ?: throw IllegalArgumentException("mask is not readable")
        val w = filled.width; val h = filled.height
        fun inHole(x: Int, y: Int) = mask.getRGB(x * mask.width / w, y * mask.height / h).let {
            ((it shr 16 and 0xff) + (it shr 8 and 0xff) + (it and 0xff)) / 3 > 127
        }
        val colour = prompt.lowercase().split(Regex("[^a-z]+")).firstNotNullOfOrNull { palette[it] }
        return (1..count).map { n ->
            val out = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
            var current = filled
            if (colour == null) repeat(n) { current = median(current) }
            val k = n.toDouble() / (count + 1)
            for (y in 0 until h) for (x in 0 until w) {
                val c = if (inHole(x, y)) current.getRGB(x, y) else filled.getRGB(x, y)
                val mixed = if (colour != null && inHole(x, y)) {
                    fun mix(shift: Int, target: Int) = ((c shr shift and 0xff) * (1 - k) + target * k).toInt()
                    (mix(16, colour[0]) shl 16) or (mix(8, colour[1]) shl 8) or mix(0, colour[2])
                } else c
                out.setRGB(x, y, mixed and 0xffffff)
            }
            encode(out)
        }
    }

    /**
     * Passers-by: pixels whose colour is far (> 80) from the mean colour of the image's border. None
     * found (or more than half the image): an empty list. Else two results: the people erased with a
     * plain fill, and the same smoothed.
     */
    fun erasePassersBy(input: ByteArray): List<ByteArray> {
        val image = ImageIO.read(ByteArrayInputStream(input)) ?: throw IllegalArgumentException("image is not readable")
        val w = image.width; val h = image.height
        val border = (0 until w).flatMap { listOf(image.getRGB(it, 0), image.getRGB(it, h - 1)) } +
            (0 until h).flatMap { listOf(image.getRGB(0, it), image.getRGB(w - 1, it)) }
        fun mean(shift: Int) = border.sumOf { it shr shift and 0xff } / border.size
        val bg = intArrayOf(mean(16), mean(8), mean(0))
        val mask = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
        var found = 0
        for (y in 0 until h) for (x in 0 until w) {
            val c = image.getRGB(x, y)
            val d = Math.abs((c shr 16 and 0xff) - bg[0]) + Math.abs((c shr 8 and 0xff) - bg[1]) + Math.abs((c and 0xff) - bg[2])
            if (d > 80) { mask.setRGB(x, y, 0xffffff); found++ }
        }
        if (found == 0 || found > w * h / 2) return emptyList()
        val classic = erase(input, encode(mask))
        return listOf(classic, encode(median(ImageIO.read(ByteArrayInputStream(classic)))))
    }

    fun encode(image: BufferedImage): ByteArray {
        val out = ByteArrayOutputStream()
        ImageIO.write(image, "png", out)
        return out.toByteArray()
    }

    fun upscale(src: BufferedImage, factor: Int): BufferedImage {
        val dst = BufferedImage(src.width * factor, src.height * factor, BufferedImage.TYPE_INT_ARGB)
        val g = dst.createGraphics()
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR)
        g.drawImage(src, 0, 0, dst.width, dst.height, null)
        g.dispose()
        return dst
    }

    /** Unsharp mask: out = in + (in - blur3x3(in)). */
    fun sharpen(src: BufferedImage): BufferedImage {
        val w = src.width
        val h = src.height
        val dst = BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB)
        for (y in 0 until h) for (x in 0 until w) {
            val c = src.getRGB(x, y)
            var r = 0; var gr = 0; var b = 0; var n = 0
            for (dy in -1..1) for (dx in -1..1) {
                val xx = x + dx; val yy = y + dy
                if (xx in 0 until w && yy in 0 until h) {
                    val p = src.getRGB(xx, yy)
                    r += (p shr 16) and 0xff; gr += (p shr 8) and 0xff; b += p and 0xff; n++
                }
            }
            fun ch(v: Int, sum: Int) = (2 * v - sum / n).coerceIn(0, 255)
            val nr = ch((c shr 16) and 0xff, r)
            val ng = ch((c shr 8) and 0xff, gr)
            val nb = ch(c and 0xff, b)
            dst.setRGB(x, y, (c and 0xff000000.toInt()) or (nr shl 16) or (ng shl 8) or nb)
        }
        return dst
    }

    /** Watermark removal: a 3x3 median, which wipes out thin marks drawn over the picture. */
    fun median(src: BufferedImage): BufferedImage {
        val dst = BufferedImage(src.width, src.height, BufferedImage.TYPE_INT_ARGB)
        for (y in 0 until src.height) for (x in 0 until src.width) {
            val around = (-1..1).flatMap { dy -> (-1..1).map { dx -> src.getRGB((x + dx).coerceIn(0, src.width - 1), (y + dy).coerceIn(0, src.height - 1)) } }
            fun ch(shift: Int) = around.map { (it shr shift) and 0xff }.sorted()[4]
            dst.setRGB(x, y, (ch(24) shl 24) or (ch(16) shl 16) or (ch(8) shl 8) or ch(0))
        }
        return dst
    }

    /** A watermark is found when the median changes some pixel by more than a quarter of the range. */
    fun hasWatermark(input: ByteArray): Boolean {
        val image = ImageIO.read(ByteArrayInputStream(input)) ?: return false
        val cleaned = median(image)
        for (y in 0 until image.height) for (x in 0 until image.width) {
            val a = image.getRGB(x, y); val b = cleaned.getRGB(x, y)
            if ((0..16 step 8).any { kotlin.math.abs(((a shr it) and 0xff) - ((b shr it) and 0xff)) > 64 }) return true
        }
        return false
    }

    /** The alpha channel as a grey image: white where the subject is, black where it was keyed out. */
    fun alphaMask(src: BufferedImage): BufferedImage {
        val dst = BufferedImage(src.width, src.height, BufferedImage.TYPE_BYTE_GRAY)
        for (y in 0 until src.height) for (x in 0 until src.width) {
            val a = src.getRGB(x, y) ushr 24
            dst.setRGB(x, y, (a shl 16) or (a shl 8) or a)
        }
        return dst
    }

    /** Keys out the background: pixels within a colour distance of the mean corner colour. */
    fun removeBackground(src: BufferedImage): BufferedImage {
        val w = src.width
        val h = src.height
        val corners = listOf(src.getRGB(0, 0), src.getRGB(w - 1, 0), src.getRGB(0, h - 1), src.getRGB(w - 1, h - 1))
        val br = corners.sumOf { (it shr 16) and 0xff } / 4
        val bg = corners.sumOf { (it shr 8) and 0xff } / 4
        val bb = corners.sumOf { it and 0xff } / 4
        val dst = BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB)
        for (y in 0 until h) for (x in 0 until w) {
            val c = src.getRGB(x, y)
            val dr = ((c shr 16) and 0xff) - br
            val dg = ((c shr 8) and 0xff) - bg
            val db = (c and 0xff) - bb
            val background = dr * dr + dg * dg + db * db < 48 * 48
            dst.setRGB(x, y, if (background) c and 0x00ffffff else c or 0xff000000.toInt())
        }
        return dst
    }
}
