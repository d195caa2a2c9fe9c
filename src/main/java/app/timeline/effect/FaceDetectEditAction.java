/*
 * Owns the detectors and a face detection track, and passes lifecycle events to them. onResize
 * goes only to the primary detector. onShutDown, onPause and onResume reach the primary,
 * secondary, keyframe and text detectors. release also clears the mask detector's references and
 * frees the track. The track is created lazily by ensureDetectionTrack, which builds it through
 * createDetectionTrack, binds it and adds it to the timeline once. The track stays in place until
 * release, which drops it so the next ensureDetectionTrack call builds a new one.
 */
package app.timeline.effect;

import android.text.TextUtils;

import app.editor.EditorBase;
import detection.BodyDetector2;
import detection.FaceDetector;
import detection.MaskDetector;
import detection.TextDetector;
import detection.VideoStabilityDetector;

import com.renvozo.media.mtmvcore.MTDetectionTrack;

/**
 * 管理各检测器及检测轨道
 */

public final class FaceDetectEditAction extends EditAction {

    public MTDetectionTrack faceDetectionTrack;
    public int detectionMode;
    public MTDetectionTrack bodyDetectionTrack;
    /** Z-order given to a new body detection track; -100000 leaves the engine's own. */
    public int bodyDetectionZOrder = -100000;
    /**
     * A null or empty path uses the plain factory; otherwise the path goes to
     * createWithModulePath.
     */
    public String modulePath = null;
    // 人脸检测阈值 比例 float
    public float minimalFace;
    /** Cleared by GarsaRioHelper when the editor is set up; no detector reads it here. */
    public Object callback;

    public FaceDetector primaryEffect;
    public BodyDetector2 secondaryEffect;
    public TextDetector textEffect;
    public MaskDetector maskEffect;
    public VideoStabilityDetector keyframeEffect;
    public FaceDetectEditAction(EditorBase editor) {
        super(editor);
    }

    @Override
    public final void onResize(int width, int height) {
        if (primaryEffect != null) {
            primaryEffect.resize(width, height);
        }
    }

    /**
     * Each detector is shut down and set to null, so later pause, resume or release calls skip it.
     * The mask detector and the detection track are left alone.
     */
    @Override
    public final void onShutDown() {
        if (primaryEffect != null) {
            primaryEffect.shutDown();
            primaryEffect = null;
        }
        if (secondaryEffect != null) {
            secondaryEffect.shutDown();
            secondaryEffect = null;
        }
        if (keyframeEffect != null) {
            keyframeEffect.shutDown();
            keyframeEffect = null;
        }
        if (textEffect != null) {
            textEffect.shutDown();
            textEffect = null;
        }
    }

    @Override
    public final void onPause() {
        if (primaryEffect != null) {
            primaryEffect.pause();
        }
        if (secondaryEffect != null) {
            secondaryEffect.pause();
        }
        if (keyframeEffect != null) {
            keyframeEffect.pause();
        }
        if (textEffect != null) {
            textEffect.pause();
        }
    }

    @Override
    public final void onResume() {
        if (primaryEffect != null) {
            primaryEffect.resume();
        }
        if (secondaryEffect != null) {
            secondaryEffect.resume();
        }
        if (keyframeEffect != null) {
            keyframeEffect.resume();
        }
        if (textEffect != null) {
            textEffect.resume();
        }
    }

    @Override
    public final void release() {
        // Unlike onShutDown, this keeps the detector references, and only the track is set to
        // null.
        if (primaryEffect != null) {
            primaryEffect.release();
        }
        if (keyframeEffect != null) {
            keyframeEffect.release();
        }
        if (maskEffect != null) {
            // The mask detector gets no release call; only its data, result and listener
            // references are cleared.
            if (maskEffect.maskData != null) {
                maskEffect.maskData = null;
            }
            if (maskEffect.maskResult != null) {
                maskEffect.maskResult = null;
            }
            if (maskEffect.maskListener != null) {
                maskEffect.maskListener = null;
            }
        }
        if (secondaryEffect != null) {
            secondaryEffect.release();
        }
        if (textEffect != null) {
            textEffect.release();
        }
        // Nulling the track makes the next ensureDetectionTrack call build and add a fresh one.
        if (faceDetectionTrack != null) {
            faceDetectionTrack.release();
            faceDetectionTrack = null;
        }
    }

    /**
     * 创建 MTDetectionTrack，并设置最小人脸检测大小
     *
     * @return MTDetectionTrack
     */
    public MTDetectionTrack createDetectionTrack() {
        // minimalFace is applied to each new track whichever factory is used.
        MTDetectionTrack detectionTrack = TextUtils.isEmpty(modulePath) ? MTDetectionTrack.create(1) : MTDetectionTrack.createWithModulePath(1, modulePath);
        detectionTrack.setMinimalFace(minimalFace);
        return detectionTrack;
    }

    /**
     * 首次调用时创建检测轨道并加入时间线
     */
    public MTDetectionTrack ensureDetectionTrack() {
        // The null check limits creation to once per track lifetime, and bindDynamic runs before
        // the track joins the timeline.
        if (faceDetectionTrack == null) {
            faceDetectionTrack = createDetectionTrack();
            faceDetectionTrack.bindDynamic();
            getTimeLine().addMixTrack(faceDetectionTrack);
        }
        return faceDetectionTrack;
    }

}
