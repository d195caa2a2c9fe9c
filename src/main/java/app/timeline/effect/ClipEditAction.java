/*
 * Keeps clips and the effects bound to them in step, for clips on the main track or in
 * picture-in-picture. It pushes a clip's keyframe changes to bound filter and matte effects,
 * reapplies a clip's stored background to its engine track, finds a clip's position by id, and
 * copies or scales keyframe records. updateKeyframes, changeBackground and findClipInfo first
 * check isBlocked() and stop while the editor state is missing, disposed or released.
 * changeBackground and findClipInfo turn clipId into a main index plus a single-clip index, then
 * check both against mediaClips and mvGroups before use. Track edits are bracketed by
 * takeTrackReleasingOthers and releaseTrack.
 */
package app.timeline.effect;

import androidx.compose.runtime.GarsaRioLogger;

import app.editor.EditorBase;
import app.editor.EditorCallback;
import app.editor.MTEditHelper;
import app.matte.EffectBase;
import app.matte.FilterEffect;
import app.matte.PipEffect;
import app.matte.TrackEffect;
import app.matte.TrackMatteEffect;
import app.garsario.serial.ColorUtils2;
import app.garsario.serial.TimeLineUtils;

import com.renvozo.library.mtmediakit.constants.MTMediaClipBackgroundType;
import com.renvozo.library.mtmediakit.constants.MTMediaEffectType;
import com.renvozo.library.mtmediakit.model.MTClipWrap;
import com.renvozo.library.mtmediakit.model.clip.MTMediaClip;
import com.renvozo.library.mtmediakit.model.clip.MTSingleMediaClip;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.media.mtmvcore.MTMVGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

// 片段的基本操作：关键帧同步、背景设置、片段信息查询
public final class ClipEditAction extends EditAction {

    public ClipEditAction(EditorBase editor) {
        super(editor);
    }

    /**
     * 将目标片段的关键帧变化同步到绑定该片段的滤镜、蒙版特效，并通知回调
     *
     * @param targetSpecialId 关键帧的目标Id
     * @param targetType      目标类型，1 为主轨片段，2 为画中画
     * @param time            关键帧的时刻
     * @param keyframeInfo    关键帧信息
     * @param effect          发起变化的特效，不参与同步
     * @param keyFrameChange  关键帧变化类型
     * @return 是否处理成功
     */
    public final boolean updateKeyframes(String targetSpecialId,
                                         int targetType,
                                         Long time,
                                         MTITrack.MTTrackKeyframeInfo keyframeInfo,
                                         TrackEffect effect,
                                         int keyFrameChange) {
        if (isBlocked()) {
            return false;
        }
        // targetType 1 resolves the main-track media clip's default clip, and 2 resolves the clip
        // of the picture-in-picture effect whose extra field matches. Any other value leaves clip
        // null, so the method returns false at the next check and no callbacks run.
        MTSingleMediaClip clip = null;
        if (targetType == 1) {
            MTMediaClip mediaClip = dataManager.findMediaClipBySpecialId(targetSpecialId);
            if (mediaClip == null) {
                return false;
            }
            clip = mediaClip.getDefClip();
        } else if (targetType == 2) {
            MTEditHelper helper = editor.editHelper;
            // A null edit helper yields a null effect, which ends the call with false.
            PipEffect pipEffect = (PipEffect) (helper == null ? null
                    : helper.findEffectByExtraField(editor.effects, MTMediaEffectType.PIP, targetSpecialId));
            if (pipEffect == null) {
                return false;
            }
            clip = pipEffect.getClip2();
        }

        // A clip with keyframes disabled stops the call here, so neither effects nor callbacks see
        // the change.
        if (clip == null || !clip.getEnableKeyframe()) {
            return false;
        }

        // Only filter and matte effects follow clip keyframes.
        Set<MTMediaEffectType> set = new HashSet<MTMediaEffectType>(0);
        set.add(MTMediaEffectType.Filter);
        set.add(MTMediaEffectType.MATTE);
        // 查找绑定到该目标的滤镜、蒙版特效
        List<EffectBase> effects = editor.effects;
        List<TrackEffect> trackEffects = new ArrayList<>(0);
        if (effects != null && !effects.isEmpty()) {
            for (EffectBase item : effects) {
                // Each entry of editor.effects is cast to TrackEffect, so any other entry in that
                // list makes this cast throw ClassCastException.
                TrackEffect trackEffect = (TrackEffect) item;
                // Only the first bound target id is compared. An effect bound to several targets
                // matches only when targetSpecialId comes first in its array.
                if (set.contains(trackEffect.effectType)
                        && app.util.CommonUtils.isNotEmpty(trackEffect.rangeConfig.mBindMultiTargetSpecialIds)
                        && targetSpecialId.equals(trackEffect.rangeConfig.mBindMultiTargetSpecialIds[0])) {
                    trackEffects.add(trackEffect);
                }
            }
        }
        // Removing through the ListIterator lets entries be dropped while the list is being
        // walked.
        ListIterator<TrackEffect> it = trackEffects.listIterator();
        while (it.hasNext()) {
            TrackEffect next = it.next();
            // The effect that started the change is skipped, so the change is not applied back to
            // its source.
            if (effect != null && effect == next) {
                // 不处理自己
                it.remove();
                continue;
            }
            // Effects that do not sync keyframes with their clip are dropped and left unchanged.
            if (!next.isSyncKeyframeWithClip()) {
                it.remove();
                continue;
            }

            // Change codes: 3 updates the keyframe time, 4 only calls isKeyFrameOn, and 1 adds a
            // keyframe at time. Any other code changes no effect, but the callbacks still fire.
            if (keyFrameChange == 3) {
                // 关键帧时间变化
                if (time == null) {
                    // For codes 3 and 1 a null time throws instead of returning false, so callers
                    // must always pass a time with these codes.
                    throw new RuntimeException("add time is null");
                }
                next.keyFrameBusiness.updateTime(time);
            } else if (keyFrameChange == 4) {
                next.isKeyFrameOn();
            } else if (keyFrameChange == 1) {
                // 添加关键帧
                if (time == null) {
                    throw new RuntimeException("add time is null");
                }
                // Each type is cast to its own subclass, and the keyframe is added with only its
                // time; the other two arguments are null.
                if (next.effectType == MTMediaEffectType.Filter) {
                    ((FilterEffect) next).keyFrameBusiness.addKeyframe(time, null, null);
                }
                if (next.effectType == MTMediaEffectType.MATTE) {
                    ((TrackMatteEffect) next).keyFrameBusiness.addKeyframe(time, null, null);
                }
            }
        }

        // Callbacks fire for every resolved target with keyframes enabled, even when no effect
        // matched. The callback list is cast to ArrayList, and the original arguments are
        // forwarded.
        for (EditorCallback callback : (ArrayList<EditorCallback>) editState.statusController.callbacks) {
            callback.onKeyframesUpdated(targetSpecialId, targetType, time, effect, keyFrameChange);
        }
        return true;
    }

    /**
     * 改变背景类型
     *
     * @param clipId 媒体资源ID
     */
    public final void changeBackground(int clipId) {
        if (isBlocked()) {
            return;
        }
        // An unknown clipId makes the method do nothing and log nothing.
        final MTClipWrap clipInfo = dataManager.findClipWrapByClipId(mediaClips, clipId);
        if (clipInfo != null) {
            final int mainTrackIndex = clipInfo.getMediaClipIndex();
            final int trackIndex = clipInfo.getSingleClipIndex();
            // With invalid indices the track is not touched, but the debug line below is still
            // written.
            if (!dataManager.isTrackIndexValid(mediaClips, mvGroups, mainTrackIndex, trackIndex)) {
                GarsaRioLogger.logWarning("MTMediaEditor", "cannot changeBackgroundAtIndex, data is not valid");
            } else {
                MTSingleMediaClip c = dataManager.getSingleClipAt(mediaClips, mainTrackIndex, trackIndex);
                MTMediaClipBackgroundType oldType = c.getBackgroundType();
                MTMediaClipBackgroundType newType = MTMediaClipBackgroundType.NONE;

                MTMVGroup mvGroup = mvGroups.get(mainTrackIndex);
                // This call gives access to the single track at trackIndex, and it is paired with
                // the releaseTrack call after the switch.
                MTITrack track = dataManager.takeTrackReleasingOthers(mvGroup, trackIndex);
                // The engine gets the integer code of the clip's current type, and the switch
                // below chooses the extra arguments for that type.
                int backgroundType = c.getBackgroundType().getType();
                //先设置背景
                int[] color;
                switch (c.getBackgroundType()) {
                    case NONE: {
                        // NONE and COLOR each pass four channel values from ColorUtils2.parseRgba.
                        // NONE parses a constant string and COLOR parses the clip's stored color.
                        color = ColorUtils2.parseRgba("#00000000");
                        track.setBackgroundType(backgroundType, color[0], color[1], color[2], color[3]);
                        break;
                    }
                    case COLOR: {
                        color = ColorUtils2.parseRgba(c.getBackgroundColor());
                        track.setBackgroundType(backgroundType, color[0], color[1], color[2], color[3]);
                        break;
                    }
                    // BLUR and TEXTURE use the two-argument overload, passing the blur value or
                    // the texture.
                    case BLUR:
                        track.setBackgroundType(backgroundType, c.getBackgroundBlurValue());
                        break;
                    case TEXTURE:
                        track.setBackgroundType(backgroundType, c.getBackgroundTexture());
                        break;
                    // Other types set nothing, but the track is still released.
                    default:
                        break;
                }
                dataManager.releaseTrack(track);
            }
            // This line is logged both after a successful change and after an index-validation
            // failure.
            GarsaRioLogger.logDebug("MTMediaEditor", "changeBackground, index:" + clipInfo);
        }

    }

    /**
     * 根据提供的片段id，找到其在主轨中的位置信息，数据无效时返回 null
     *
     * @param clipId 媒体资源ID
     * @return 片段的位置信息
     */
    public final MTClipWrap findClipInfo(int clipId) {
        if (isBlocked()) {
            return null;
        }
        // The wrap is returned only when its indices are valid against both mediaClips and
        // mvGroups. Otherwise the result is null, with a warning for the index case.
        MTClipWrap result = dataManager.findClipWrapByClipId(mediaClips, clipId);
        if (result == null) {
            return null;
        }
        final int main = result.getMediaClipIndex();
        final int track = result.getSingleClipIndex();
        if (!dataManager.isTrackIndexValid(mediaClips, mvGroups, main, track)) {
            GarsaRioLogger.logWarning("MTMediaEditor", "cannot findClipInfoByClipId, data is not valid");
            return null;
        }
        return result;
    }

    /**
     * 拷贝关键帧数据，time 为 -1 时返回 null
     */
    public final MTITrack.MTTrackKeyframeInfo copyKeyframe(MTITrack.MTTrackKeyframeInfo data) {
        // Only the nine listed fields are copied into a new instance, so later edits to the copy
        // do not touch data.
        if (data == null || data.time == -1) {
            return null;
        }
        MTITrack.MTTrackKeyframeInfo newData = new MTITrack.MTTrackKeyframeInfo();
        newData.time = data.time;
        newData.posX = data.posX;
        newData.posY = data.posY;
        newData.scaleX = data.scaleX;
        newData.scaleY = data.scaleY;
        newData.scaleZ = data.scaleZ;
        newData.rotation = data.rotation;
        newData.volume = data.volume;
        newData.alpha = data.alpha;
        return newData;

    }

    /**
     * 拷贝关键帧数据，并按比例缩放位置
     */
    public final MTITrack.MTTrackKeyframeInfo scaleKeyframe(MTITrack.MTTrackKeyframeInfo data) {
        if (data == null || data.time == -1) {
            return null;
        }
        // The fields are copied first, then only posX and posY are replaced by data's positions
        // times the registry's scale. For example, posX 0.5 with scaleX 2 becomes 1.0, and every
        // other field keeps its copied value.
        MTITrack.MTTrackKeyframeInfo newData = copyKeyframe(data);
        if (newData != null) {
            newData.posX = data.posX * this.editor.clipRegistry.scaleX;
            newData.posY = data.posY * this.editor.clipRegistry.scaleY;
        }
        return newData;
    }

}
