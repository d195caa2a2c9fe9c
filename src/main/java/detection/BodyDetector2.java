/*
 * Runs body detection through the detection service. Jobs are keyed by media path, job type and
 * the option value given to the base constructor. Progress is read per track for clip ranges, or
 * from the service's one-job progress for resource-only ranges.
 */
package detection;

import com.renvozo.library.mtmediakit.constants.MTMediaClipType;
import com.renvozo.library.mtmediakit.detection.DetectRangeType;
import com.renvozo.media.mtmvcore.MTDetectionService;
import com.renvozo.media.mtmvcore.MTDetectionUtil;
import com.renvozo.media.mtmvcore.MTITrack;

import app.editor.MediaManager;

/**
 * 描述：人体检测任务在这里分发</p>
 */
public final class BodyDetector2 extends BaseDetector {

    public BodyDetector2(MediaManager env){
        super(env, 16384);
    }

    @Override
    public final String getDetectorName(){
        return "MTBodyDetector";
    }

    @Override
    public final String getThreadName(){
        return "MTMV_BodyThread";
    }

    @Override
    public final boolean postJob(BaseDetector.DetectJobParams params, String extendId){
        String path = params.path;
        MTMediaClipType type = params.type;
        int jobType;

        MTDetectionService handler = this.detectionService;
        if(type==MTMediaClipType.TYPE_VIDEO || type==MTMediaClipType.TYPE_GIF){
            jobType = 1;
        }else{
            jobType = 2;
        }
        return handler.postUniqueJob(path, jobType, detectOption, extendId);
    }

    @Override
    public final boolean cancelJob(DetectJobParams params){
        String path = params.path;
        MTMediaClipType type = params.type;
        int jobType;

        MTDetectionService handler = this.detectionService;
        if(type==MTMediaClipType.TYPE_VIDEO || type==MTMediaClipType.TYPE_GIF){
            jobType = 1;
        }else{
            jobType = 2;
        }
        return handler.removeJob(path,jobType,detectOption);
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
                progress = MTDetectionUtil.getDetectionProgressByTrackAndOption(detectionService, track, detectOption);
            }
        }else if(type==DetectRangeType.ONLY_RES){
            ResRange resRange = (ResRange) range;
            progress = detectionService.getBodyInOneJobProgress(null);
        }
        return progress;
    }

}
