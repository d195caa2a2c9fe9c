// Stand-in for the detection range base the detectors key their jobs by (detection.DetectRange, missing from
// the tree): its kind, and nothing else, so subclasses decide equality.
package detection;

import com.renvozo.library.mtmediakit.detection.DetectRangeType;

public abstract class DetectRange {
    public final DetectRangeType rangeType;

    protected DetectRange(DetectRangeType rangeType) {
        this.rangeType = rangeType;
    }
}
