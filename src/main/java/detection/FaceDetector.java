package detection;

import com.renvozo.library.mtmediakit.constants.MTMediaClipType;
import com.renvozo.library.mtmediakit.detection.DetectRangeType;
import com.renvozo.media.mtmvcore.MTDetectionUtil;
import com.renvozo.media.mtmvcore.MTITrack;

import app.editor.MediaManager;

/**
 * Missing from the tree (FaceDetectEditAction holds one): posts and cancels its jobs like BodyDetector2, under its
 * own detect option (1: a guess, the tree names no value for it).
 */
public final class FaceDetector extends BaseDetector {
    /** The size detection runs at, set by FaceDetectEditAction.resize. */
    public int detectWidth;
    public int detectHeight;

    public FaceDetector(MediaManager env){
        super(env, 1);
    }

    public final void resize(int width, int height){
        detectWidth = width;
        detectHeight = height;
    }

    @Override
    public final String getDetectorName(){
        return "MTFaceDetector";
    }

    @Override
    public final String getThreadName(){
        return "MTMV_FaceThread";
    }

    private static int jobType(MTMediaClipType type){
        return type == MTMediaClipType.TYPE_VIDEO || type == MTMediaClipType.TYPE_GIF ? 1 : 2;
    }

    @Override
    public final boolean postJob(BaseDetector.DetectJobParams params, String extendId){
        return detectionService.postUniqueJob(params.path, jobType(params.type), detectOption, extendId);
    }

    @Override
    public final boolean cancelJob(DetectJobParams params){
        return detectionService.removeJob(params.path, jobType(params.type), detectOption);
    }

    @Override
    public final float getProgress(DetectRange range){
        if(isUnavailable() || range.rangeType != DetectRangeType.CLIP_OR_PIP){
            return -1f;
        }
        MTITrack track = findTrack((ClipRange) range);
        return track == null ? -1f : MTDetectionUtil.getDetectionProgressByTrackAndOption(detectionService, track, detectOption);
    }
}
