// Stand-in for the detection range base the detectors key their jobs by (detection.DetectRange, missing from
// the tree): its kind, which the hash is made from; subclasses decide equality.
package detection

import com.renvozo.library.mtmediakit.detection.DetectRangeType

abstract class DetectRange protected constructor(@JvmField val rangeType: DetectRangeType?) {
    override fun hashCode(): Int = rangeType?.hashCode() ?: 0
}
