/*
 * Validates and looks up editor data, builds native tracks from clip models and fills in missing
 * clip metadata from the media file. The data is two parallel lists, media clips and MTMVGroups,
 * both indexed by group index. Lookups that need editor state go through a weak editor reference
 * taken at construction and give null or -1 once the editor is gone. Most validators throw
 * RuntimeException when GarsaRioLogger.debugEnabled is set, and otherwise log and return false or
 * null, so callers must handle both outcomes. createTrack reads the width, height, rotation and
 * times that fillClipInfo can supply.
 */
package app.editor;

import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Pair;

import androidx.compose.runtime.GarsaRioLogger;

import com.renvozo.library.mtmediakit.constants.MTMediaClipType;
import com.renvozo.library.mtmediakit.constants.MTMediaEffectType;
import com.renvozo.library.mtmediakit.model.MTClipWrap;
import com.renvozo.library.mtmediakit.model.ScaleWrap;
import com.renvozo.library.mtmediakit.model.clip.MTGifClip;
import com.renvozo.library.mtmediakit.model.clip.MTMediaClip;
import com.renvozo.library.mtmediakit.model.clip.MTPhotoClip;
import com.renvozo.library.mtmediakit.model.clip.MTSingleMediaClip;
import com.renvozo.library.mtmediakit.model.clip.MTSnapshotClip;
import com.renvozo.library.mtmediakit.model.clip.MTVideoClip;
import com.renvozo.library.mtmediakit.utils.MVEditorTool;
import com.renvozo.library.mtmediakit.utils.ObjectUtils;
import com.renvozo.media.mtmvcore.MTCompositeTrack;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.media.mtmvcore.MTMVGroup;
import com.renvozo.media.mtmvcore.MTMVTimeLine;
import com.renvozo.media.mtmvcore.MTMVTrack;
import com.renvozo.media.mtmvcore.MTSnapshotTrack;
import com.renvozo.media.mtmvcore.MTSpriteTrack;

import app.config.SaveConfig;
import app.matte.EffectBase;
import app.matte.TrackEffect;
import app.garsario.serial.StorageConstants;
import app.garsario.serial.TimeLineUtils;
import app.output.DefaultOutputSize;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MTEditHelper {
    /**
     * Weak, so the helper does not keep the editor alive; isEditorReleased treats both a null
     * reference and a cleared one as released.
     */
    public WeakReference<MediaEditor> editorRef;

    /**
     * Static and shared by every helper: one default-constructed clip for each of the video, photo
     * and GIF types, filled once when the class loads.
     */
    public static HashMap<MTMediaClipType, MTSingleMediaClip> clipPrototypes = new HashMap<>(3);

    static {
        clipPrototypes.put(MTMediaClipType.TYPE_VIDEO, new MTVideoClip());
        clipPrototypes.put(MTMediaClipType.TYPE_PHOTO, new MTPhotoClip());
        clipPrototypes.put(MTMediaClipType.TYPE_GIF, new MTGifClip());
    }

    /**
     * Takes the editor reference from the MediaManager singleton. If either static
     * DefaultOutputSize dimension is still -1, it sizes the output from device memory. After the
     * first run sets both dimensions, later constructions skip the file read.
     */
    public MTEditHelper() {
        editorRef = MediaManager.getInstance().getWeakEditContext();
        final String PHONE_UTILS_TAG = "PhoneUtils";
        // derive the max bitmap size from the total memory of the device
        if (DefaultOutputSize.width == -1 || DefaultOutputSize.height == -1) {
            long start = System.currentTimeMillis();
            String minfo = null;
            FileReader fr = null;
            BufferedReader br = null;
            try {
                // The first line of /proc/meminfo is the MemTotal line, given in kB.
                fr = new FileReader("/proc/meminfo");
                br = new BufferedReader(fr, 8);
                String line;
                if ((line = br.readLine()) != null) {
                    minfo = line;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs after success and after either exception; if opening or reading failed,
                // minfo stays null and totalMemory stays -1.
                ObjectUtils.closeQuietly(fr, br);
            }

            long totalMemory = -1L; // kb
            if (minfo != null) {
                // Takes the text between the first ':' and the first 'k' and trims it; for
                // "MemTotal:  3915776 kB" that is 3915776.
                totalMemory = Integer.parseInt(minfo.substring(minfo.indexOf(':') + 1, minfo.indexOf('k')).trim());
            }
            GarsaRioLogger.logDebug(PHONE_UTILS_TAG, "getTotalMemory = " + totalMemory);

            // Thresholds are in kB: 3.1*1024*1024 ≈ 3250585.6 and 2.1*1024*1024 ≈ 2202009.6. So
            // 3915776 gives 1080, 3000000 gives 960, and an unread value of -1 keeps 720.
            int maxSize = 720;
            if (totalMemory > 3.1 * 1024 * 1024) {
                maxSize = 1080;
            } else if (totalMemory > 2.1 * 1024 * 1024) {
                maxSize = 960;
            }

            GarsaRioLogger.logDebug(PHONE_UTILS_TAG, "getMaxBitmapSize:" + maxSize + ", time:" + (System.currentTimeMillis() - start));

            // only setup a limited size
            DefaultOutputSize.width = maxSize;
            DefaultOutputSize.height = maxSize;
        }
    }

    /**
     * The exception message carries the native timeline handle and its released flag, or "null"
     * when no timeline was passed.
     */
    public final void assertTimeLineValid(final MTMVTimeLine timeLine) {
        if (!isTimeLineValid(timeLine)) {
            throw new RuntimeException("invalid timeline, :" + (timeLine != null ? (timeLine.getNativeTimeLine() + "," + timeLine.isNativeReleased()) : "null"));
        }
    }

    /**
     * Compares only the two list sizes, so both lists must be non-null. On a mismatch it throws in
     * debug builds; otherwise it logs a warning and returns false.
     */
    public final boolean checkDataConsistent(List<MTMediaClip> dataSources, List<MTMVGroup> groups) {
        boolean isValid = true;
        if (dataSources.size() != groups.size()) {
            final String msg = "check data fail, " + dataSources.size() + "," + groups.size();
            if (GarsaRioLogger.debugEnabled) {
                throw new RuntimeException(msg);
            }
            GarsaRioLogger.logWarning("MTEditHelper", msg);
            isValid = false;
        }
        return isValid;
    }

    /**
     * Passes only when the lists have equal sizes, groupIndex addresses both a clip and a group,
     * and indexInGroup lies in 0..trackNum-1. For a group with 3 tracks, indices 0 to 2 pass and 3
     * fails. In debug builds, getMediaClipAt and getMVGroupAt throw on a bad group index before
     * the warnings here are reached.
     */
    public final boolean isTrackIndexValid(List<MTMediaClip> dataSources, List<MTMVGroup> groups, final int groupIndex, final int indexInGroup) {
        boolean checkIndex = true;
        if (!checkDataConsistent(dataSources, groups)) {
            checkIndex = false;
        } else {
            MTMediaClip mediaClip = getMediaClipAt(dataSources, groupIndex);
            if (mediaClip == null) {
                checkIndex = false;
                final String msg = "check clip failure";
                GarsaRioLogger.logWarning("MTEditHelper", msg);
            } else {
                MTMVGroup mvGroup = getMVGroupAt(groups, groupIndex);
                if (mvGroup == null) {
                    checkIndex = false;
                    final String msg = "check group failure";
                    GarsaRioLogger.logWarning("MTEditHelper", msg);
                }

            }
        }

        if (!checkIndex) {
            return false;
        }

        MTMVGroup mvGroup = groups.get(groupIndex);
        boolean result = false;
        // When trackNum is 0 the upper bound is -1, so every indexInGroup fails.
        if (mvGroup.getTrackNum() >= 0 && indexInGroup >= 0 && indexInGroup <= mvGroup.getTrackNum() - 1) {
            result = true;
        }

        if (!result) {
            final String msg = "check track failure, trackIndex:" + indexInGroup;
            if (GarsaRioLogger.debugEnabled) {
                throw new RuntimeException(msg);
            } else {
                GarsaRioLogger.logWarning("MTEditHelper", msg);
            }
        }
        return result;
    }

    /**
     * Gives the clip at groupIndex, or null for a null list, an empty list or an out-of-range
     * index. Those cases throw in debug builds; otherwise they log the list size (or null) and the
     * index.
     */
    public final MTMediaClip getMediaClipAt(List<MTMediaClip> dataSources, int groupIndex) {
        boolean isValid = dataSources != null && !dataSources.isEmpty();
        if (isValid) {
            if (groupIndex >= 0 && groupIndex <= dataSources.size() - 1) {
                return dataSources.get(groupIndex);
            } else {
                isValid = false;
            }
        }
        if (!isValid) {
            final String msg = "check data fail, " + (dataSources != null ? dataSources.size() : null) + "," + groupIndex;
            if (GarsaRioLogger.debugEnabled) {
                throw new RuntimeException(msg);
            } else {
                GarsaRioLogger.logWarning("MTEditHelper", msg);
            }
        }
        return null;
    }

    /**
     * Same checks and outcomes as getMediaClipAt, applied to the group list.
     */
    public final MTMVGroup getMVGroupAt(List<MTMVGroup> groups, int groupIndex) {
        boolean isValid = groups != null && !groups.isEmpty();
        if (isValid) {
            if (groupIndex >= 0 && groupIndex <= groups.size() - 1) {
                return groups.get(groupIndex);
            } else {
                isValid = false;
            }
        }
        if (!isValid) {
            final String msg = "check data fail, " + (groups != null ? groups.size() : null) + "," + groupIndex;
            if (GarsaRioLogger.debugEnabled) {
                throw new RuntimeException(msg);
            } else {
                GarsaRioLogger.logWarning("MTEditHelper", msg);
            }
        }
        return null;
    }

    /**
     * Builds the native track that matches the clip's type: photos become picture sprite tracks,
     * GIF and video become video tracks, and snapshot and composite types get their own tracks. A
     * missing path or a zero size is only logged, and creation is still attempted. Any other type,
     * or a failed creation, returns null.
     */
    public final MTITrack createTrack(MTSingleMediaClip clip, SaveConfig config) {
        Pair<Integer, Integer> resolution = new Pair<>(config.width, config.height);

        final long startPos = clip.getStartPos();
        // For example, start 1000 and end 4000 give a track 3000 long that begins at startPos on
        // the timeline and reads the source from 1000 (seekTime).
        final long trackTime = clip.getEndTime() - clip.getStartTime();
        final long seekTime = clip.getStartTime();
        if (!TextUtils.isEmpty(clip.getPath())) {
            String path = clip.getPath();
            int storageFlag = StorageConstants.STATE_UNSET;
            // A missing file is only logged; the track is still created from the path.
            if (!new java.io.File(path).exists()) {
                GarsaRioLogger.logError("MTEditHelper", "create track failure, path:" + clip.getPath());
            }
        } else {
            GarsaRioLogger.logError("MTEditHelper", "create track failure, path:" + clip.getPath());
        }

        int rotation = clip.getFileRotation();
        // Both 90 and 270 leave 90 here, which swaps the dimensions: a 1920x1080 clip rotated 90
        // gives a 1080x1920 rect. Rotations of 0 and 180 keep the original order.
        rotation = rotation % 180;
        Rect rect;
        if (rotation != 0) { // 竖屏素材
            rect = new Rect(0, 0, clip.getHeight(), clip.getWidth());
        } else {
            rect = new Rect(0, 0, clip.getWidth(), clip.getHeight());
        }

        // A zero-sized rect is logged but still applied to the track below.
        if ((rect.width() == 0 || rect.height() == 0)) {
            GarsaRioLogger.logError("MTEditHelper", "create track failure, rect is not valid:" + clip.getPath());
        }

        MTITrack mvTrack = null;
        if (clip.getType() == MTMediaClipType.TYPE_PHOTO) {
            MTPhotoClip photoClip = (MTPhotoClip) clip;
            if (photoClip.isExistBmRes()) { // 如果有bitmap资源则使用该bitmap,否则使用path
                mvTrack = MTSpriteTrack.CreatePictureTrack(photoClip.getBmPhotoRes(), startPos, trackTime, photoClip.getPath());
                GarsaRioLogger.logDebug("MTEditHelper", "create photo by bitmap, " + photoClip.getPath() );
            } else {
                mvTrack = MTSpriteTrack.CreatePictureTrack(photoClip.getPath(), startPos, trackTime);
            }
        } else if (clip.getType() == MTMediaClipType.TYPE_GIF) {
            MTGifClip videoClip = (MTGifClip) clip;
            mvTrack = MTMVTrack.CreateVideoTrack(videoClip.getPath(), startPos, trackTime, seekTime);
            if (mvTrack != null) {
                // GIF tracks always get audio timescale mode 0, while video tracks take the mode
                // stored on the clip.
                mvTrack.setAudioTimescaleMode(0);
            }
        } else if (clip.getType() == MTMediaClipType.TYPE_VIDEO) {
            MTVideoClip videoClip = (MTVideoClip) clip;
            mvTrack = MTMVTrack.CreateVideoTrack(videoClip.getPath(), startPos, trackTime, seekTime);
            if (mvTrack != null) {
                mvTrack.setAudioTimescaleMode(videoClip.getAudioTimescaleMode());
            }
        } else if (clip.getType() == MTMediaClipType.TYPE_SNAPSHOT) {
            mvTrack = MTSnapshotTrack.create(startPos, trackTime);
        } else if (clip.getType() == MTMediaClipType.TYPE_COMPOSITE) {
            mvTrack = MTCompositeTrack.create(startPos, trackTime);
        }

        // A negative track ID counts as failure. On success the clip takes the track's ID, which
        // findClipWrapByClipId and getTrackBySpecialId later use to link the clip model and its
        // track.
        if (mvTrack != null && mvTrack.getTrackID() >= 0) {
            clip.setClipId(mvTrack.getTrackID());
            mvTrack.setExtendId(clip.getDetectJobExtendId());
            mvTrack.setWidthAndHeight(rect.width(), rect.height());
            // The clip's center values are scaled by the output size: with a 1080x1920 config, a
            // center of (0.5, 0.5) becomes (540, 960).
            mvTrack.setCenter(resolution.first * clip.getCenterX(), resolution.second * clip.getCenterY());
            ScaleWrap scaleWrap = new ScaleWrap(clip.getScaleX(), clip.getScaleY());
            mvTrack.setScale(scaleWrap.xScale, scaleWrap.yScale);
            mvTrack.setRepeat(clip.isRepeatPlay());
            GarsaRioLogger.logDebug("MTEditHelper", "create new track success, path:" + clip.getPath() + "," + TimeLineUtils.describeTrack(mvTrack) + "," + clip.getDetectJobExtendId());
        } else {
            GarsaRioLogger.logError("MTEditHelper", "create new track failure, path:" + clip.getPath() + ", type:" + clip.getType());
        }
        return mvTrack;
    }

    /**
     * Acts only when some metadata is missing: width or height ≤ 0, duration ≤ 0, or fileDuration
     * of -1. Values already set are kept, except rotation, which is always taken from the file.
     * Returns false only when video or GIF info cannot be extracted. Other clip types are left
     * untouched and return true.
     */
    public final boolean fillClipInfo(MTSingleMediaClip value) {
        if (value.getType() == MTMediaClipType.TYPE_VIDEO || value.getType() == MTMediaClipType.TYPE_GIF) {
            if (value.getWidth() <= 0 || value.getHeight() <= 0 || value.getDuration() <= 0 || value.getFileDuration() == -1) {
                MVEditorTool.VideoClipInfo videoPropertyInfo = MVEditorTool.extractVideoClipInfo(value.getPath());
                if (videoPropertyInfo == null) {
                    GarsaRioLogger.logDebug("MTEditHelper", "extractVideoPropertyInfo failure");
                }
                if (videoPropertyInfo == null) {
                    GarsaRioLogger.logDebug("MTEditHelper", "extractVideoPropertyInfo failure");
                    return false;
                }
                if (value.getWidth() <= 0) {
                    value.setWidth(videoPropertyInfo.getWidth());
                }
                if (value.getHeight() <= 0) {
                    value.setHeight(videoPropertyInfo.getHeight());
                }
                if (value.getFileDuration() == -1) {
                    value.setFileDuration(videoPropertyInfo.getFileDuration());
                }
                // Rotation is overwritten from the file whenever it differs, unlike the other
                // fields, which are filled only when unset.
                if (value.getFileRotation() != videoPropertyInfo.getVideoRotation()) {
                    value.setFileRotation(videoPropertyInfo.getVideoRotation());
                }
                if (value.getStartTime() == 0) {
                    value.setStartTime(0);
                }
                // An end time of 0 counts as unset and is widened to the whole file duration.
                if (value.getEndTime() == 0) {
                    value.setEndTime(videoPropertyInfo.getFileDuration());
                }
            }
        } else if (value.getType() == MTMediaClipType.TYPE_PHOTO) {
            if (value.getWidth() <= 0 || value.getHeight() <= 0 || value.getDuration() <= 0 || value.getFileDuration() == -1) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Bounds-only decoding reads the image size without allocating pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(value.getPath(), options);
                int width = options.outWidth;
                int height = options.outHeight;

                int rotation = 0;
                try {
                    ExifInterface exifInterface = new ExifInterface(value.getPath());
                    int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL);
                    // Only the three pure rotations map to degrees; normal, flipped or missing
                    // orientations, and an EXIF read error, leave rotation at 0.
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            rotation = 90;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            rotation = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            rotation = 270;
                            break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (value.getWidth() <= 0) {
                    value.setWidth(width);
                }
                if (value.getHeight() <= 0) {
                    value.setHeight(height);
                }
                // Photos have no intrinsic length, so a fixed 3000 is used for both fileDuration
                // and endTime when they are unset.
                if (value.getFileDuration() == -1) {
                    value.setFileDuration(3000);
                }

                if (value.getFileRotation() != rotation) {
                    value.setFileRotation(rotation);
                }

                if (value.getStartTime() == 0) {
                    value.setStartTime(0);
                }
                if (value.getEndTime() == 0) {
                    value.setEndTime(3000);
                }
                GarsaRioLogger.logDebug("MTEditHelper", "extract Photo Info, width:" + width + ", height:" + height + ", rotate:" + rotation);
            }
        }
        return true;
    }

    /**
     * A missing clip throws in debug builds; otherwise null is returned without any log.
     */
    public final MTSingleMediaClip getSingleClipAt(MTMediaClip mediaClip, final int clipIndex) {
        MTSingleMediaClip clip = mediaClip.getClip(clipIndex);
        if (clip == null) {
            final String msg = "cannot findClipByMediaClipAtIndex, " + clip + ", " + null;
            if (GarsaRioLogger.debugEnabled) {
                throw new RuntimeException(msg);
            }
        }
        return clip;
    }

    /**
     * Resolves the track ID through findEffectId, which gives -1 when nothing matches, and passes
     * that ID to the editor's lookup. Returns null once the editor is released.
     */
    public final TrackEffect findEffect(final String extra, final MTMediaEffectType effectType) {
        int trackId = findEffectId(extra, effectType);
        MediaEditor editor = getEditor();
        if (editor == null) {
            return null;
        }
        return (TrackEffect) editor.findEffect(trackId, effectType, true);
    }

    /**
     * Returns -1 when the editor is released, when extra is empty, or when no effect of that type
     * has a matching specialId.
     */
    public final int findEffectId(final String extra, final MTMediaEffectType effectType) {
        final String TAG = "MTEditHelper";
        if (isEditorReleased()) {
            GarsaRioLogger.logWarning(TAG, "cannot findEffectIdByExtraField, editor is null");
            return -1;
        }
        if (TextUtils.isEmpty(extra)) {
            GarsaRioLogger.logError(TAG, "cannot findEffectIdByExtraField, extra is null");
            return -1;
        }
        EffectBase effectBase = findEffectByExtraField(getEditor().effects, effectType, extra);
        return effectBase != null ? effectBase.getTrackId() : -1;
    }

    /**
     * Scans every group and its clips in order and returns the first group holding a clip with
     * that special ID. Returns null when the editor is released, the ID is empty, or nothing
     * matches.
     */
    public final MTMediaClip findMediaClipBySpecialId(final String specialId) {
        if (isEditorReleased()) {
            GarsaRioLogger.logWarning("MTEditHelper", "cannot findMediaClipInfoBySpecialId, editor is null");
            return null;
        }
        if (TextUtils.isEmpty(specialId)) {
            return null;
        }
        List<MTMediaClip> mediaClips = getEditor().clips;
        MTMediaClip mediaClipInfo = null;
        for (int i = 0; i < mediaClips.size(); i++) {
            MTMediaClip value = mediaClips.get(i);
            List<MTSingleMediaClip> clips = value.getClips();
            boolean found = false;
            for (int j = 0; j < clips.size(); j++) {
                MTSingleMediaClip mtSingleMediaClip = clips.get(j);
                if (specialId.equals(mtSingleMediaClip.getSpecialId())) {
                    found = true;
                    break;
                }
            }
            if (found) {
                mediaClipInfo = value;
                break;
            }
        }
        return mediaClipInfo;
    }

    /**
     * A match needs the same effect type, a valid track, and a specialId equal to extra. Effects
     * of that type with an invalid track are logged and skipped even if their ID would match.
     * extra must be non-null.
     */
    public final EffectBase findEffectByExtraField(List<EffectBase> effectBases, MTMediaEffectType effectType, String extra) {
        EffectBase result = null;
        for (EffectBase value : effectBases) {
            if (value.effectType == effectType) {
                if (value.isTrackValid()) {
                    if (extra.equals(value.specialId)) {
                        result = value;
                        break;
                    }
                } else {
                    GarsaRioLogger.logError("MTEditHelper", "effect is not invalid, " + effectType.name() + "," + value.specialId);
                }
            }
        }
        return result;
    }


    /**
     * Collects each group whose default clip is a snapshot pointing at targetSpecialId, skipping
     * target IDs that TimeLineUtils.isValidId rejects. The result is an empty list when nothing
     * matches.
     */
    public final List<MTMediaClip> findSnapshotClipsByTarget(final List<MTMediaClip> clipInfoList, final String targetSpecialId) {

        ArrayList<MTMediaClip> result = new ArrayList<>();
        for (int i = 0; i < clipInfoList.size(); i++) {
            MTMediaClip mediaClipInfo = clipInfoList.get(i);
            MTSingleMediaClip defClip = mediaClipInfo.getDefClip();
            if (defClip.getType() == MTMediaClipType.TYPE_SNAPSHOT) {
                MTSnapshotClip snapshotClip = (MTSnapshotClip) defClip;
                String targetClipSpecialId = snapshotClip.getTargetClipSpecialId();
                if (TimeLineUtils.isValidId(targetClipSpecialId)) {
                    if (snapshotClip.getTargetClipSpecialId().equals(targetSpecialId)) {
                        result.add(mediaClipInfo);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Unlike getMediaClipAt, the group index is not checked here; List.get throws for an
     * out-of-range index.
     */
    public final MTSingleMediaClip getSingleClipAt(List<MTMediaClip> dataSources, final int groupIndex, final int indexInGroup) {
        MTMediaClip clip = dataSources.get(groupIndex);
        return getSingleClipAt(clip, indexInGroup);
    }

    /**
     * Returns null for a null or empty list or when nothing matches. The break leaves only the
     * inner loop, so the scan continues through later groups, and the wrap returned is for the
     * last clip found with that ID.
     */
    public final MTClipWrap findClipWrapByClipId(final List<MTMediaClip> clipInfoList, final int clipId) {
        MTClipWrap clipWrap = null;
        if (clipInfoList != null && !clipInfoList.isEmpty()) {
            for (int i = 0; i < clipInfoList.size(); i++) {
                MTMediaClip mediaClipInfo = clipInfoList.get(i);
                List<MTSingleMediaClip> clips = mediaClipInfo.getClips();
                for (int j = 0; j < clips.size(); j++) {
                    MTSingleMediaClip mtSingleMediaClip = clips.get(j);
                    if (mtSingleMediaClip.getClipId() == clipId) {
                        clipWrap = new MTClipWrap(mediaClipInfo, i, j);
                        break;
                    }
                }
            }
        }
        return clipWrap;
    }

    /**
     * Stops at the first clip with the ID and records its group index and its index within the
     * group. clipInfoList must be non-null.
     */
    public final MTClipWrap findClipWrapBySpecialId(final List<MTMediaClip> clipInfoList, final String specialId) {
        if (TextUtils.isEmpty(specialId)) {
            return null;
        }
        MTClipWrap clipWrap = null;
        for (int i = 0; i < clipInfoList.size(); i++) {
            MTMediaClip mediaClipInfo = clipInfoList.get(i);
            List<MTSingleMediaClip> clips = mediaClipInfo.getClips();
            for (int j = 0; j < clips.size(); j++) {
                MTSingleMediaClip mtSingleMediaClip = clips.get(j);
                if (specialId.equals(mtSingleMediaClip.getSpecialId())) {
                    clipWrap = new MTClipWrap(mediaClipInfo, i, j);
                    break;
                }
            }
            if (clipWrap != null) {
                break;
            }
        }
        return clipWrap;
    }

    /**
     * The default clip is the one at index 0, with the same null handling as getSingleClipAt.
     */
    public final MTSingleMediaClip getDefaultClip(MTMediaClip value) {
        return getSingleClipAt(value, 0);
    }

    /**
     * Tracks are compared by reference, so every other entry in the group's array is released and
     * only the track at trackIndex survives.
     */
    @Deprecated
    public final MTITrack takeTrackReleasingOthers(MTMVGroup group, int trackIndex) {
        MTITrack[] tracks = group.getTracks();
        MTITrack target = tracks[trackIndex];

        // 除了主轨不释放,其他副轨释放
        for (MTITrack track : tracks) {
            if (track != target) {
                releaseTrack(track);
            }
        }
        return target;
    }

    /**
     * Neither the index nor the array is checked; an out-of-range indexInGroup throws.
     */
    public final MTITrack getWeakTrack(MTMVGroup group, int indexInGroup) {
        return group.getWeakTracks()[indexInGroup];
    }

    /**
     * Gives null, with a warning, once the weak reference is unset or cleared, so every caller
     * must null-check.
     */
    public final MediaEditor getEditor() {
        if (isEditorReleased()) {
            GarsaRioLogger.logWarning("MTEditHelper", "cannot get editor, mtmvcore is dispose");
            return null;
        }
        return editorRef.get();
    }

    /**
     * Finds the wrap by special ID, then asks the editor for the track whose ID matches the wrap's
     * default clip ID. Returns null when no clip matches or the editor is gone.
     */
    public final MTITrack getTrackBySpecialId(final List<MTMediaClip> dataList, final String specialId) {
        MTClipWrap clipWrap = findClipWrapBySpecialId(dataList, specialId);
        MTITrack mtiTrack = null;
        if (clipWrap != null) {
            MediaEditor editor = getEditor();
            if (editor != null) {
                mtiTrack = editor.findTrackById(clipWrap.getDefClip().getClipId());
            }
        }
        return mtiTrack;
    }

    /**
     * Checks only the group's default clip, and an empty type array gives false.
     */
    public final boolean hasClipType(MTMediaClip clipInfo, MTMediaClipType[] clipTypes) {
        for (int i = 0; i < clipTypes.length; i++) {
            if (clipInfo.getDefClip().getType() == clipTypes[i]) {
                return true;
            }
        }
        return false;
    }

    public final boolean isTimeLineValid(MTMVTimeLine timeLine) {
        if (!TimeLineUtils.isTimeLineValid(timeLine)) {
            return false;
        }
        return true;
    }

    public final boolean isEditorReleased() {
        return editorRef == null || editorRef.get() == null;
    }

    /**
     * Returns silently when config or groups is null, the sizes differ, the group index is bad or
     * the clip is missing. Otherwise it passes the config and the weak track at the same index in
     * the group to the clip's refreshClipModel. In debug builds, a bad group index throws inside
     * getMediaClipAt or getMVGroupAt.
     */
    public final void refreshClip(int groupIndex, int indexInGroup, List<MTMediaClip> dataSources, List<MTMVGroup> groups, SaveConfig config) {
        if (config == null || groups == null) {
            return;
        }

        if (!checkDataConsistent(dataSources, groups)) {
            return;
        }
        MTMediaClip mediaClipInfo = getMediaClipAt(dataSources, groupIndex);
        if (mediaClipInfo == null) {
            return;
        }
        MTMVGroup mvGroup = getMVGroupAt(groups, groupIndex);
        if (mvGroup == null) {
            return;
        }

        MTSingleMediaClip clip = mediaClipInfo.getClip(indexInGroup);
        if (clip == null) {
            return;
        }

        // The weak track array is indexed without a range check.
        MTITrack track = mvGroup.getWeakTracks()[indexInGroup];
        clip.refreshClipModel(config, track);
    }

    /**
     * A null track is ignored.
     */
    public final void releaseTrack(MTITrack track) {
        if (track != null) {
            track.release();
        }
    }

}
