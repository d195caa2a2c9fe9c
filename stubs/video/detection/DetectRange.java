// Stand-in for the detection range base the detectors key their jobs by (detection.DetectRange, missing from
// the tree): its kind, which
// the hash is made from; subclasses decide equality.
package detection;

import com.renvozo.library.mtmediakit.detection.DetectRangeType;

public abstract class DetectRange {
    public final DetectRangeType rangeType;

    protected DetectRange(DetectRangeType rangeType) {
        this.rangeType = rangeType;
    }

    /** Derived from the kind alone, so subclasses that compare by value hash alike. */
    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(rangeType);
    }
}
