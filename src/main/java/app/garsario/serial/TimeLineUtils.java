/*
 * Stateless helpers for timeline code: they turn curve-speed ranges into track shift parameters,
 * make prefixed random ids, check and clamp values against inclusive ranges, validate clip-id
 * arrays and test whether native tracks and timelines are still usable. bindSingle builds on
 * isValidIdArray and isValidId, clampToRange on isInRange, and describeTrack on isTrackValid.
 */
package app.garsario.serial;

import android.text.TextUtils;

import androidx.compose.runtime.GarsaRioLogger;

import app.util2.CommonUtils2;

import com.renvozo.library.mtmediakit.constants.MTMediaSpecialIdConstants;
import com.renvozo.library.mtmediakit.model.MTCurveSpeedRangeModel;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.media.mtmvcore.MTMVTimeLine;

import java.util.UUID;

public final class TimeLineUtils {

    /**
     * The output has the same length and order as models, and every entry gets audioScaleMode 0.
     */
    public static MTITrack.ShiftEffectParameter[] toShiftParameters(MTCurveSpeedRangeModel[] models) {
        MTITrack.ShiftEffectParameter[] parameters = new MTITrack.ShiftEffectParameter[models.length];
        for (int i = 0; i < models.length; i++) {
            MTCurveSpeedRangeModel range = models[i];
            parameters[i] = buildShiftParameter(range.getStartTime(),
                    range.getEndTime(),
                    range.getStartSpeed(),
                    range.getEndSpeed(),
                    0);
        }
        return parameters;
    }

    /**
     * Returns "Effect_" followed by the 36-character text of a random UUID.
     */
    public static String newEffectId() {
        return new StringBuilder("Effect_").append(UUID.randomUUID().toString()).toString();
    }

    public static String newSingleClipId() {
        return new StringBuilder("SingleClip_").append(UUID.randomUUID().toString()).toString();
    }

    /**
     * For a valid track, gives the pointer in hex plus the track id, e.g. " 0x1f4,7"; otherwise
     * gives " not valid:" with the pointer in decimal.
     */
    public static String describeTrack(MTITrack track) {
        return isTrackValid(track)
                ? new StringBuilder(" 0x").append(Long.toHexString(MTITrack.getCPtr(track))).append(",").append(track.getTrackID()).toString()
                : new StringBuilder(" not valid:").append(MTITrack.getCPtr(track)).toString();
    }

    public static MTITrack.ShiftEffectParameter buildShiftParameter(long startTime, long endTime, float startSpeed, float endSpeed, int audioScaleMode) {
        // Sets type 1 when the two speeds differ beyond the approximate-equality check, e.g. 1.0
        // to 2.0, and 0 when the speed is constant.
        boolean rising = !CommonUtils2.approxEqual(startSpeed, endSpeed);

        MTITrack.ShiftEffectParameter parameter = new MTITrack.ShiftEffectParameter();
        parameter.unitOfDecelerate = 0.125F;
        parameter.type = rising ? 1 : 0;
        parameter.audioScaleMode = audioScaleMode;
        parameter.startPos = startTime;
        parameter.x0 = startTime;
        parameter.endPos = endTime;
        parameter.x1 = endTime;
        parameter.y0 = startSpeed;
        parameter.y1 = endSpeed;
        return parameter;
    }

    /**
     * Both ends are inclusive: isInRange(5, 0, 5) is true and isInRange(6, 0, 5) is false.
     */
    public static boolean isInRange(long v, long min, long max) {
        if (v < min) return false;
        return v <= max;
    }

    /**
     * A value outside the range snaps to the nearer bound: with bounds 0 and 10, 12 gives 10 and
     * -3 gives 0.
     */
    public static long clampToRange(long v, long min, long max) {
        return isInRange(v, min, max) ? v : (v < min ? min : (v > max ? max : v));
    }

    /**
     * Returns true only for a non-special array holding at most one valid id. An empty array also
     * returns true, because the loop and the size check both let it through.
     */
    public static boolean bindSingle(String[] bindClipIds) {
        if (!isValidIdArray(bindClipIds)) {
            GarsaRioLogger.logDebug("MTMVUtils", "bind single fail, DEFAULT_MULTI_SPECIAL_ID");
            return false;
        }
        if (bindClipIds.length > 1) {
            GarsaRioLogger.logWarning("MTMVUtils", "bind single fail, size > 1");
            return false;
        }

        return true;
    }

    public static boolean isValidId(String id) {
        // Null and empty strings both count as invalid.
        return id == "" ? false : !TextUtils.isEmpty(id);
    }

    public static boolean isValidIdArray(String[] idArray) {
        // Compares by identity, so only the constant array object itself is rejected, not another
        // array with equal contents.
        if (idArray == MTMediaSpecialIdConstants.DEFAULT_MULTI_SPECIAL_ID) {
            return false;
        }

        for (String id : idArray) {
            if (!isValidId(id)) {
                return false;
            }
        }

        return true;
    }

    public static boolean isTrackValid(MTITrack track) {
        // Null is tested first, so the later calls never run on a null track; a released track or
        // a zero native pointer also counts as invalid.
        return track != null && !track.isNativeReleased() && MTITrack.getCPtr(track) != 0;
    }

    public static boolean isTimeLineValid(MTMVTimeLine timeLine) {
        // Same order of checks as for tracks: a null, released or zero-handle timeline counts as
        // invalid.
        return timeLine != null && !timeLine.isNativeReleased() && timeLine.getNativeTimeLine() != 0;
    }

}
