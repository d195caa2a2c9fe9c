package detection;

/**
 * Missing from the tree: FaceDetectEditAction keeps the mask detection's last data, result and listener here and
 * clears them on release.
 */
public final class MaskDetector {
    public Object maskData;
    public Object maskResult;
    public BaseDetector.DetectionListener maskListener;
}
