/*
 * Coordinates background detection jobs for editor clips, picture-in-picture effects and
 * resources, and leaves job submission, cancellation and progress queries to subclasses.
 * postDetectJob resolves a range to a path, media type and extend id, passes them to postJob,
 * records the range and restarts a ProgressPoller on the detector's handler. Each poll runs
 * dispatchIfChanged, which reads getProgress for every tracked range and drops ranges that report
 * -1. It fills a pooled ResultNotifier only when progress or the finished set has changed. init
 * must run before any job is posted, because it creates the range collections, the service
 * reference and the thread; release and shutDown tear these down.
 */
package detection;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import androidx.compose.runtime.GarsaRioLogger;

import app.editor.MTEditHelper;
import app.editor.MediaEditor;
import app.editor.MediaManager;
import app.matte.EffectBase;
import app.matte.PipEffect;
import app.util2.CommonUtils2;

import com.renvozo.library.mtmediakit.constants.MTMediaClipType;
import com.renvozo.library.mtmediakit.constants.MTMediaEffectType;
import com.renvozo.library.mtmediakit.detection.DetectRangeType;
import com.renvozo.library.mtmediakit.detection.MTARBindType;
import com.renvozo.library.mtmediakit.model.MTClipWrap;
import com.renvozo.library.mtmediakit.model.clip.MTSingleMediaClip;
import com.renvozo.library.mtmediakit.utils.ObjectUtils;
import com.renvozo.media.mtmvcore.MTDetectionService;
import com.renvozo.media.mtmvcore.MTITrack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import timer.PollingTimer;
import app.event.DetectionResultSink;

public abstract class BaseDetector {
    /**
     * Guards pollTimer, notifyProgress and paused; the same object is also handed to each new
     * ProgressPoller.
     */
    public final Object lock = new Object();

    /**
     * Inputs resolved from a range for a job call; for resource-only ranges all three fields are
     * null.
     */
    public static final class DetectJobParams{
        public final String path;
        public final MTMediaClipType type;
        public final String extendId;

        public DetectJobParams(String path, MTMediaClipType type, String extendId){
            this.path = path;
            this.type = type;
            this.extendId = extendId;
        }
    }

    /**
     * Runs on each poll tick while holding the detection service's monitor. It returns early
     * unless timer is the detector's current poller, so ticks from a poller that stopPolling has
     * replaced or cleared are ignored. It also returns early unless the pause, notify, listener,
     * range and availability checks pass.
     */
    public static void dispatchIfChanged(BaseDetector detector, ProgressPoller timer){
        if(detector.pollTimer==null || detector.pollTimer!=timer || !detector.paused || (!detector.notifyProgress) || detector.listener==null
            || (detector.detectRanges==null || detector.detectRanges.isEmpty()) || detector.isUnavailable()){
            return;
        }

        // finishedRanges is scratch space rebuilt on every tick; lastReported keeps the set from
        // the previous report so the two can be compared.
        detector.finishedRanges.clear();
        boolean progressChanged = false;

        for(DetectRange range : detector.detectRanges){
            float progress = detector.getProgress(range);
            if(progress>=0f){
                // A range counts as done when its progress is approximately 1. Its entry is
                // dropped here, so the containsKey check below stores it again and also flags
                // progress as changed.
                if(CommonUtils2.approxEqual(progress,1f)){
                    detector.finishedRanges.add(range);
                    detector.progressMap.remove(range);
                }
            }else{
                // getProgress returns -1 when the detector is unavailable or no track is found;
                // such a range stops being tracked and gets no progress entry.
                if(progress==-1){
                    // 不可用的detection
                    detector.removeRange(range);
                    continue;
                }
            }

            // Progress is compared in percentage points against progressThreshold. With a stored
            // 0.400 and a threshold of 0.5, a new 0.406 gives 40.6 - 40.0 = 0.6 and is reported,
            // while 0.404 gives 0.4 and is skipped. A drop gives a negative difference and is not
            // reported. A range with no stored value is always stored.
            if(!detector.progressMap.containsKey(range) || ((progress*100f-detector.progressMap.get(range)*100f)>detector.progressThreshold)){
                detector.progressMap.put(range,progress);
                progressChanged = true;
            }
        }

        // True only when every tracked range finished on this tick; polling then stops, and the
        // report is sent even if the finished set equals the previous one.
        boolean allFailFinish = (!detector.finishedRanges.isEmpty() && detector.finishedRanges.size()==detector.detectRanges.size());
        boolean finishChanged = false;
        if(!detector.finishedRanges.isEmpty()){
            if(allFailFinish){
                detector.stopPolling();
            }
            // List equality depends on order, so the same ranges in a different order count as a
            // change.
            finishChanged = allFailFinish || !detector.lastReported.equals(detector.finishedRanges);
            detector.lastReported.clear();
            detector.lastReported.addAll(detector.finishedRanges);
        }

        if(progressChanged || finishChanged){
            // The pool returns null when it is empty, and then a new notifier is created; each
            // notifier returns itself to the pool at the end of its run.
            BaseDetector.ResultNotifier result = (BaseDetector.ResultNotifier) detector.resultPool.acquire();
            if(result==null){
                result = detector.new ResultNotifier();
            }
            result.hasProgress = false;
            result.progressSnapshot.clear();
            result.hasFinished = false;
            result.finishedSnapshot.clear();
            result.allFinished = false;

            // 复用对象先重置，再写入本次结果
            if(progressChanged){
                result.hasProgress = true;
                result.progressSnapshot.putAll(detector.progressMap);
            }
            if(finishChanged){
                result.hasFinished = true;
                result.finishedSnapshot.addAll(detector.finishedRanges);
                result.allFinished = allFailFinish;
            }

            // The snapshots are copies made with putAll and addAll, so later ticks that change
            // progressMap or finishedRanges do not alter a result that has not run yet.
            DetectionResultSink.dispatch(result);
        }
    }

    public interface DetectionListener{
        ///检测进度通知
        void onProgress(Map<? extends DetectRange, Float> value);
        ///检测阶段状态通知
        void onStage(int stage);
    }

    /**
     * Calls getDetectorName before any subclass field is set, so overrides should not depend on
     * subclass state. detectRanges, rangeMap, the service and the thread stay null until init.
     */
    public BaseDetector(MediaManager env, int detectOption){
        this.env = env;
        this.editor = env.editContext;
        this.progressMap = new HashMap<>(0);
        this.lastReported = new ArrayList<>(0);
        this.finishedRanges = new ArrayList<>(0);
        this.tag = getDetectorName();
        this.detectOption = detectOption;
    }

    /**
     * Finds the path, media type and extend id for a range. A clip binding looks up the clip by
     * clipIndex, and any other binding of a clip-or-pip range uses the picture-in-picture effect
     * with id 0. Returns null, after logging, when that clip or effect is not found. Throws for a
     * range type that is neither clip-or-pip nor resource-only.
     */
    public final DetectJobParams resolveParams(DetectRange range){
        DetectRangeType type = range.rangeType;
        if(type==DetectRangeType.CLIP_OR_PIP){
            ClipRange clipRange = (ClipRange) range;
            String path;
            MTMediaClipType mediaType;
            String extendId;
            if(clipRange.bindType==MTARBindType.BIND_CLIP){
                MTSingleMediaClip clip = this.editor.findClipById(clipRange.clipIndex);
                if(clip!=null){
                    path = clip.getPath();
                    mediaType = clip.getType();
                    extendId = clip.getDetectJobExtendId();

                }else{
                    GarsaRioLogger.logDebug(tag,"get path, clip is null");
                    return null;
                }
                return new DetectJobParams(path,mediaType,extendId);
            }else{
                PipEffect effect = getPipEffect(0);
                if(effect!=null){
                    path = effect.path;
                    mediaType = effect.getClip2().getType();
                    extendId = effect.getClip2().getDetectJobExtendId();
                }else{
                    GarsaRioLogger.logDebug(tag,"get path, pip effect is null");
                    return null;
                }
                return new DetectJobParams(path,mediaType,extendId);
            }
        }else if(type==DetectRangeType.ONLY_RES){
            ResRange resRange = (ResRange) range;
            // Resource-only ranges carry no path or type, so the subclass receives params whose
            // fields are all null.
            return new DetectJobParams(null,null,null);
        }

        throw new RuntimeException("unknown range type:"+range);
    }

    /**
     * Returns null for a binding type other than clip or picture-in-picture, or when getTrack
     * finds nothing.
     */
    public final MTITrack findTrack(ClipRange range){
        MTITrack track = null;
        if(range.bindType==MTARBindType.BIND_CLIP){
            track = getTrack(range.clipIndex,MTARBindType.BIND_CLIP);
        }else if(range.bindType==MTARBindType.BIND_PIP){
            // 画中画统一按索引0查找轨道
            track = getTrack(0,MTARBindType.BIND_PIP);
        }
        return track;
    }

    public MediaManager env;
    public MediaEditor editor;
    public MTDetectionService detectionService;

    /**
     * Ranges with a posted job, each held at most once; the copy-on-write list lets removeAllJobs
     * remove entries while it iterates.
     */
    public CopyOnWriteArrayList<DetectRange> detectRanges;
    public String tag = "MTBaseDetector";
    public DetectionListener listener;
    /**
     * Last reported progress for each range, used as the baseline for the threshold check. An
     * entry is removed when its range finishes or is removed.
     */
    public HashMap<DetectRange,Float> progressMap;
    public ArrayList<DetectRange> finishedRanges;
    public ArrayList<DetectRange> lastReported;
    /**
     * Maps the special id of a clip or pip effect to its range, in insertion order; the first
     * range recorded for an id is kept.
     */
    public LinkedHashMap rangeMap;
    public int detectOption;
    public volatile boolean notifyProgress = true;
    public volatile boolean paused = false;
    public android.os.Handler handler;
    public HandlerThread handlerThread;
    public ProgressPoller pollTimer = null;
    public float progressThreshold = 0.5f; // 进度变化超过该百分点时回调
    /**
     * Pool of ResultNotifier objects, drawn from by dispatchIfChanged and refilled by
     * ResultNotifier.run.
     */
    public final androidx.core.util.Pools.Pool resultPool = ObjectUtils.createPool();

    public final class ProgressPoller extends PollingTimer {
        public ProgressPoller(Object lock){
            super(lock);
        }

        /**
         * Holding the service's monitor keeps a tick from overlapping other code that synchronizes
         * on the same service object.
         */
        @Override
        public final void onPoll() {
            synchronized (detectionService) {
                dispatchIfChanged(BaseDetector.this, this);
            }
        }
    }

    /**
     * Delivers one snapshot to the listener. Nothing is delivered when the listener is gone or the
     * detector is unavailable, but resultPool.release(this) still runs.
     */
    public final class ResultNotifier implements Runnable {
        public boolean hasProgress = false;
        public HashMap progressSnapshot = new HashMap<>(0);
        public boolean hasFinished = false;
        public ArrayList finishedSnapshot = new ArrayList<>(0);
        public boolean allFinished;

        @Override
        public final void run(){
            if(listener!=null && !isUnavailable()){
                if(hasProgress){
                    if(progressSnapshot!=null){
                        listener.onProgress(progressSnapshot);
                    }
                }

                if(hasFinished){
                    if(finishedSnapshot!=null){
                        listener.onStage(1);

                        if(allFinished){
                            listener.onStage(2);
                        }
                    }
                }
            }
            resultPool.release(this);
        }
    }


    /**
     * Must run once before jobs are posted. It creates detectRanges and rangeMap, which the
     * constructor leaves null, gets the detection service from env, and starts the handler thread
     * that isUnavailable checks for.
     */
    public void init(MediaManager env){
        detectRanges = new CopyOnWriteArrayList<>();
        rangeMap = new LinkedHashMap<>();
        {
            this.env = env;
            this.editor = env.editContext;
            this.detectionService = env.coreApp.getDetectionService();
        }
        handlerThread = new HandlerThread(getThreadName());
        handlerThread.start();
        handler = new android.os.Handler(handlerThread.getLooper());
        GarsaRioLogger.logDebug(tag,"async detector init finish");
    }

    /**
     * Stops polling and drops the collections, listener, service, editor and env. Afterwards
     * isUnavailable is true because detectionService is null. The handler thread keeps running
     * until shutDown.
     */
    public void release(){
        stopPolling();

        if(detectRanges!=null){
            detectRanges.clear();
        }

        GarsaRioLogger.logInfo(tag,"cleanUp");

        if(progressMap!=null){
            progressMap.clear();
            progressMap = null;
        }
        if(lastReported!=null){
            lastReported.clear();
            lastReported = null;
        }
        if(detectRanges!=null){
            detectRanges.clear();
            detectRanges = null;
        }
        if(finishedRanges!=null){
            finishedRanges.clear();
            finishedRanges = null;
        }
        if(listener!=null){
            listener = null;
        }
        if(detectionService!=null){
            detectionService = null;
        }
        if(editor!=null){
            editor = null;
        }
        if(env!=null){
            env = null;
        }
    }


    /**
     * Drops queued callbacks before quitting, then joins the thread so it has ended when this
     * method returns, and logs the elapsed milliseconds. If the join is interrupted, the stack
     * trace is printed and the thread field is still cleared.
     */
    public final void shutDown(){
        long start = System.currentTimeMillis();
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if(handlerThread!=null){
            handlerThread.quit();
            try {
                handlerThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            handlerThread = null;
            GarsaRioLogger.logDebug(tag,"quit timer thread");
        }
        GarsaRioLogger.logInfo(tag,"onShutDown, "+(System.currentTimeMillis()-start));

    }

    public abstract String getDetectorName();

    public abstract String getThreadName();

    public final PipEffect getPipEffect(int pipId){
        return (PipEffect) this.editor.findEffect(pipId,MTMediaEffectType.PIP,false);
    }

    /**
     * Main thread only. Returns 1 when the detector is unavailable, the range cannot be resolved
     * or postJob fails. Returns 2 once the job is posted and polling has restarted.
     */
    public final int postDetectJob(ClipRange range){
        if(Looper.myLooper()!=Looper.getMainLooper()){
            throw new RuntimeException("only allow main thread");
        }
        if(isUnavailable()){
            return 1;
        }

        DetectJobParams params = resolveParams(range);
        if(params==null){
            return 1;
        }
        String path = params.path;
        MTMediaClipType type = params.type;
        // A null or empty extend id is sent as an empty string.
        String extendId = "";
        if(!TextUtils.isEmpty(params.extendId)){
            extendId = params.extendId;
        }

        boolean sendRet = postJob(params,extendId);
        GarsaRioLogger.logDebug(tag,"post detect job "+sendRet+","+path+","+type+","+extendId);
        if(sendRet){
            {
                if(!detectRanges.contains(range)){
                    detectRanges.add(range);
                }
                // A clip range is keyed by the special id of its clip's default clip, and other
                // bindings use pip effect 0. When no id is found, the id stays empty or null and
                // nothing is put into rangeMap.
                if(range.rangeType==DetectRangeType.CLIP_OR_PIP){
                    String id = "";
                    if(range.bindType==MTARBindType.BIND_CLIP){
                        MTEditHelper helper = editor.editHelper;
                        int clipIndex = range.clipIndex;
                        if(helper.isEditorReleased()){
                            GarsaRioLogger.logWarning("MTEditHelper","cannot findMediaSpecialIdByMediaClipId, editor is null");
                            id = "";
                        }else{
                            MTClipWrap wrap = helper.findClipWrapByClipId(helper.getEditor().clips,clipIndex);
                            if(wrap!=null){
                                id = wrap.getDefClip().getSpecialId();
                            }else{
                                id = "";
                            }
                        }
                    }else{
                        EffectBase effect = getPipEffect(0);
                        if(effect==null){
                            id = null;
                            GarsaRioLogger.logDebug(tag,"get first pts fail, pip effect is null");
                        }else{
                            id = effect.specialId;
                        }
                    }
                    if(!TextUtils.isEmpty(id)){
                        if(!rangeMap.containsKey(id)){
                            rangeMap.put(id,range);
                        }
                        GarsaRioLogger.logDebug(tag,"putDetectionRange, "+range.toString()+","+id+"|"+detectRanges.size());
                    }
                }else{
                    GarsaRioLogger.logDebug(tag,"putDetectionRange, "+range.toString()+"|"+detectRanges.size());
                }
            }

            // stopPolling clears notifyProgress and the old poller, so notifying is switched back
            // on after it. A fresh poller that shares lock is then started on handler.
            synchronized (lock){
                {
                    stopPolling();
                    setNotifyProgress(true);
                    pollTimer = new ProgressPoller(lock);
                    pollTimer.attach(handler);
                    pollTimer.start();
                    GarsaRioLogger.logDebug(tag,"postTimer");
                }
            }
            GarsaRioLogger.logDebug(tag,"detect post job");
            return 2;
        }else{
            return 1;
        }
    }

    public abstract boolean postJob(DetectJobParams params, String extendId);

    /**
     * A null bindType tries the clip track by id first and falls back to the picture-in-picture
     * effect with the same index; a pip effect counts only if isTrackValid. Returns null while the
     * detector is unavailable.
     */
    public final MTITrack getTrack(int clipOrPtsIndex, MTARBindType bindType){
        if(isUnavailable()){
            return null;
        }
        MTITrack track = null;
        if(bindType==null || bindType==MTARBindType.BIND_CLIP){
            track = editor.findTrackById(clipOrPtsIndex);
        }
        if(track!=null){
            return track;
        }else{
            if(bindType==null || bindType==MTARBindType.BIND_PIP){
                PipEffect pip = getPipEffect(clipOrPtsIndex);
                if(pip!=null && pip.isTrackValid()){
                    track = pip.track;
                }
            }
        }
        return track;
    }

    /**
     * removeJob removes each range from detectRanges during the loop. The copy-on-write iterator
     * walks a snapshot, so every range is visited, and the final clear empties the list even where
     * removeJob returned early.
     */
    public final void removeAllJobs(){
        if(detectRanges!=null && !detectRanges.isEmpty()){
            // The main-thread check applies only when GarsaRioLogger.debugEnabled is true.
            if(Looper.myLooper()!=Looper.getMainLooper() && GarsaRioLogger.debugEnabled){
                throw new RuntimeException("only allow main thread");
            }
            for(DetectRange range : detectRanges){
                synchronized (lock){
                    removeJob(range);
                }
            }
            detectRanges.clear();

            GarsaRioLogger.logInfo(tag,"removeAllDetectionJobs");
        }
    }

    /**
     * Local tracking is dropped before params are resolved, so the range is forgotten even when
     * its clip is gone or cancelJob fails. Returns false when the detector is unavailable, when
     * params cannot be resolved, or when cancelJob fails.
     */
    public final boolean removeJob(DetectRange range){
        if(isUnavailable()){
            return false;
        }
        removeRange(range);

        DetectJobParams params = resolveParams(range);
        if(params==null){
            return false;
        }

        String path = params.path;
        boolean ret = cancelJob(params);
        GarsaRioLogger.logInfo(tag,"removeDetectionJob, "+path+","+params.extendId);
        if(!ret){
            GarsaRioLogger.logWarning(tag,"remove fail,"+path+","+params.extendId);
        }
        return ret;
    }

    public abstract boolean cancelJob(DetectJobParams params);

    /**
     * Every rangeMap entry whose value equals the range is removed through the iterator, which
     * avoids a concurrent modification error. Clearing lastReported makes the next non-empty
     * finished set count as a change.
     */
    public final void removeRange(DetectRange range){
        detectRanges.remove(range);
        if(range.rangeType==DetectRangeType.CLIP_OR_PIP){
            ClipRange ptsRange = (ClipRange) range;
            if(rangeMap.containsValue(ptsRange)){
                Iterator<Map.Entry> it = rangeMap.entrySet().iterator();
                while(it.hasNext()){
                    Map.Entry pair = it.next();
                    Object value = pair.getValue();
                    if(value.equals(ptsRange)){
                        it.remove();
                    }
                }
            }
        }
        progressMap.remove(range);
        lastReported.clear();
        GarsaRioLogger.logDebug(tag,"removeDetectionRange, "+range.toString());
    }

    public abstract float getProgress(DetectRange range);

    /**
     * True before init, after release or shutDown, or once the service reports isNativeRelease.
     */
    public final boolean isUnavailable(){return (detectionService==null || detectionService.isNativeRelease() || handlerThread==null || editor==null); }

    /**
     * Takes lock, which is reentrant, so stopPolling can call this method while it already holds
     * the lock.
     */
    public final void setNotifyProgress(boolean notify){
        synchronized (lock){
            notifyProgress = notify;
            GarsaRioLogger.logDebug(tag,"setNotifyProgress,"+notify);
        }
    }

    /**
     * paused is volatile, and dispatchIfChanged reads it without taking the lock.
     */
    public final void pause(){
        synchronized (lock){
            paused = true;
        }
    }

    public final void resume(){
        synchronized (lock){
            paused = false;
        }
    }

    /**
     * Turns notifying off first, then stops the timer and clears pollTimer, so a tick still in
     * flight from the old timer fails the identity check in dispatchIfChanged.
     */
    public final void stopPolling(){
        synchronized (lock){
            setNotifyProgress(false);
            PollingTimer timer = pollTimer;
            if(timer!=null){
                timer.stop();
                pollTimer = null;

                GarsaRioLogger.logDebug(tag,"stopPolling");
            }
        }
    }

}
