/*
 * Runs text detection through the BaseDetector machinery under option 4. postJob and cancelJob
 * send a clip's path and job type to the detection service, and getProgress asks the engine for
 * the progress of the matching track. The detector and thread names label this detector apart from
 * its siblings.
 */
package detection;

import com.renvozo.library.mtmediakit.constants.MTMediaClipType;
import com.renvozo.library.mtmediakit.detection.DetectRangeType;
import com.renvozo.media.mtmvcore.MTDetectionUtil;
import com.renvozo.media.mtmvcore.MTITrack;

import app.editor.MediaManager;

/**
 * Missing from the tree (FaceDetectEditAction holds one): posts and cancels its jobs like BodyDetector2, under its
 * own detect option (4: a guess, the tree names no value for it).
 */
public final class TextDetector extends BaseDetector {


    public TextDetector(MediaManager env){
        // The second argument goes to the base class, and detectOption is what every job call
        // below passes on.
        super(env, 4);
    }


    @Override
    public final String getDetectorName(){
        return "MTTextDetector";
    }

    @Override
    public final String getThreadName(){
        return "MTMV_TextThread";
    }

    /**
     * Video and GIF clips give job type 1, and any other type, null included, gives 2. postJob and
     * cancelJob both use this mapping, so a cancel targets the same type that was posted.
     */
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
        // A result of -1 means no progress is known: the detector is unavailable, the range type
        // is not CLIP_OR_PIP, or no track matches. The ClipRange cast runs only after this check
        // passes.
        if(isUnavailable() || range.rangeType != DetectRangeType.CLIP_OR_PIP){
            return -1f;
        }
        MTITrack track = findTrack((ClipRange) range);
        return track == null ? -1f : MTDetectionUtil.getDetectionProgressByTrackAndOption(detectionService, track, detectOption);
    }
}
