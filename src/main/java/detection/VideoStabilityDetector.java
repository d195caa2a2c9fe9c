/*
 * Runs video stabilization jobs through the detection service, keyed by media path. Posting also
 * passes the extend id, while cancelling uses the path alone. Progress is read per track for clip
 * ranges, or from the service's video job progress for resource-only ranges.
 */
package detection;

import com.renvozo.library.mtmediakit.constants.MTMediaClipType;
import com.renvozo.library.mtmediakit.detection.DetectRangeType;
import com.renvozo.media.mtmvcore.MTDetectionUtil;
import com.renvozo.media.mtmvcore.MTITrack;

import app.editor.MediaManager;

public final class VideoStabilityDetector extends BaseDetector {

    public VideoStabilityDetector(MediaManager env){
        super(env, 8192);
    }

    @Override
    public final String getDetectorName(){
        return "MTVideoStableDetector";
    }

    @Override
    public final String getThreadName(){
        return "MTMV_VideoStableThread";
    }

    @Override
    public final boolean postJob(BaseDetector.DetectJobParams params, String extendId){
        String path = params.path;
        MTMediaClipType type = MTMediaClipType.TYPE_VIDEO;
        return this.detectionService.posVideoStabilizationJob(path, extendId);
    }

    @Override
    public final boolean cancelJob(DetectJobParams params){
        String path = params.path;
        return this.detectionService.removeVideoStabilizationJob(path);
    }

    @Override
    public final float getProgress(DetectRange range){
        if(isUnavailable()){
            return -1f;
        }

        DetectRangeType type = range.rangeType;
        float progress = -1f;
        if(type==DetectRangeType.CLIP_OR_PIP){
            MTITrack track = findTrack((ClipRange) range);

            if(track!=null) {
                progress = MTDetectionUtil.getVideoStabilizationProgressByTrack(detectionService, track);
            }
        }else if(type==DetectRangeType.ONLY_RES){
            ResRange resRange = (ResRange) range;
            progress = detectionService.getVideoJobProgress(null);
        }
        return progress;
    }

}
