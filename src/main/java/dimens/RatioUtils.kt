package dimens

/**
 * Ratio helpers of GarsaRioHelper: comparing two aspect ratios and dropping a ratio that a zero
 * output size made infinite or NaN.
 */
object RatioUtils {

    /** Compares two ratios as Float.compare does (negative, 0 or positive). */
    @JvmStatic
    fun compare(ratio: Float, other: Float): Int = ratio.compareTo(other)

    /** The ratio itself when it is a finite number, else [fallback]. */
    @JvmStatic
    fun validOr(ratio: Float, fallback: Float): Float = if (ratio.isFinite()) ratio else fallback
}
