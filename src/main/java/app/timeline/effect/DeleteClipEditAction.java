/*
 * Deletes a clip by id, along with its engine group, its linked snapshot clips and the effects
 * bound to its special id. It first finds the media clip whose default clip has the id, plus the
 * nearest clips on each side, in an MTClipBeforeAfterWrap. It then removes the media clip that
 * contains the id, and next removes and releases the group whose first weak track has that id.
 * Snapshot links are handled by calling deleteClip again, and each such call searches the list
 * that is already shorter.
 */
package app.timeline.effect;

import app.editor.EditorBase;

import com.renvozo.library.mtmediakit.constants.MTMediaClipType;
import com.renvozo.library.mtmediakit.model.MTClipBeforeAfterWrap;
import com.renvozo.library.mtmediakit.model.clip.MTMediaClip;
import com.renvozo.library.mtmediakit.model.clip.MTSingleMediaClip;
import com.renvozo.media.mtmvcore.MTMVGroup;
import com.renvozo.media.mtmvcore.MTMVTimeLine;

import java.util.Iterator;
import java.util.List;

public final class DeleteClipEditAction extends EditAction {

    public DeleteClipEditAction(EditorBase editor) {
        super(editor);
    }

    /**
     * 根据clipId删除媒体资源
     *
     * @param clipId 媒体资源ID
     * @return 删除成功返回true
     */
    public final boolean deleteClip(int clipId) {
        // Negative ids are rejected before any search, and nothing changes while blocked.
        if (clipId < 0 || isBlocked()) {
            return false;
        }

        // 查找片段及其前后片段
        MTMediaClipType[] types = MTMediaClipType.values();
        // Matching uses every clip type, so the neighbours are the nearest clips on each side that
        // pass hasClipType.
        MTClipBeforeAfterWrap searchResult;
        // A null or empty clip list returns false without changing anything.
        if (mediaClips != null && !mediaClips.isEmpty()) {
            int size = mediaClips.size();
            int foundIndex = -1;
            MTMediaClip foundClip = null;
            for (int i = 0; i < size; i++) {
                MTMediaClip current = mediaClips.get(i);
                // Only the default clip's id is matched here, while the removal pass below checks
                // every single clip.
                if (dataManager.hasClipType(current, types) && current.getDefClip().getClipId() == clipId) {
                    foundClip = current;
                    foundIndex = i;
                    break;
                }
            }
            MTMediaClip beforeMediaClip = null;
            MTMediaClip afterMediaClip = null;
            if (foundClip != null && foundIndex != -1) {
                for (int i = foundIndex - 1; i >= 0; i--) {
                    MTMediaClip current = mediaClips.get(i);
                    if (dataManager.hasClipType(current, types)) {
                        beforeMediaClip = current;
                        break;
                    }
                }
                for (int i = foundIndex + 1; i < mediaClips.size(); i++) {
                    MTMediaClip current = mediaClips.get(i);
                    if (dataManager.hasClipType(current, types)) {
                        afterMediaClip = current;
                        break;
                    }
                }
            }
            if (foundClip != null) {
                searchResult = new MTClipBeforeAfterWrap(foundClip, beforeMediaClip, afterMediaClip);
            } else {
                searchResult = null;
            }
        } else {
            searchResult = null;
        }
        if (searchResult == null) {
            return false;
        }
        MTSingleMediaClip singleClip = searchResult.getSingleClip();
        MTMVTimeLine timeLine = getTimeLine();

        //开始删除数据
        MTMediaClip foundTrackByClipId = null;
        // The break only exits the inner loop. If several media clips contain the id, the last one
        // found is the one removed.
        for (MTMediaClip mediaClip : mediaClips) {
            List<MTSingleMediaClip> clips = mediaClip.getClips();
            for (int i = 0; i < clips.size(); i++) {
                if (clips.get(i).getClipId() == clipId) {
                    foundTrackByClipId = mediaClip;
                    break;
                }
            }
        }
        if (foundTrackByClipId != null) {
            // Removal compares references, so every occurrence of that exact object is taken out.
            Iterator<MTMediaClip> iterator = mediaClips.iterator();
            while (iterator.hasNext()) {
                if (iterator.next() == foundTrackByClipId) {
                    iterator.remove();
                }
            }
        }

        // 查找首个轨道ID与clipId相同的MVGroup
        int groupCount = mvGroups.size();
        int delGroupIndex = -1;
        // There is no break, so delGroupIndex ends at the last matching group. Every group must
        // have at least one weak track, or indexing [0] throws.
        for (int i = 0; i < groupCount; i++) {
            if (mvGroups.get(i).getWeakTracks()[0].getTrackID() == clipId) {
                delGroupIndex = i;
            }
        }
        MTMVGroup delGroup = null;
        if (delGroupIndex != -1) {
            delGroup = mvGroups.get(delGroupIndex);
        }
        if (delGroup != null) {
            // The group is released only after both removals succeed. A false return here comes
            // after the media clip has already left mediaClips.
            if (!mvGroups.remove(delGroup)) {
                return false;
            }
            if (!timeLine.removeGroup(delGroup)) {
                return false;
            }
            delGroup.release();
        }

        if (singleClip != null && singleClip.getType() != MTMediaClipType.TYPE_SNAPSHOT) {
            String specialId = singleClip.getSpecialId();
            // A normal clip takes every snapshot clip that targets its special id with it. Each
            // recursive call checks the block state again, and its return value is ignored.
            List<MTMediaClip> clips = dataManager.findSnapshotClipsByTarget(mediaClips, specialId);
            if (!clips.isEmpty()) {
                for (MTMediaClip childClip : clips) {
                    this.deleteClip(childClip.getDefClip().getClipId());
                }
            }
        } else {
            if (singleClip != null && singleClip.getType() == MTMediaClipType.TYPE_SNAPSHOT) {
                //删除自已关联的2个clip
                MTSingleMediaClip beforeClip = searchResult.getBeforeSingleClip();
                if (beforeClip != null && beforeClip.getType() == MTMediaClipType.TYPE_SNAPSHOT) {
                    this.deleteClip(beforeClip.getClipId());
                }
                MTSingleMediaClip afterClip = searchResult.getAfterSingleClip();
                if (afterClip != null && afterClip.getType() == MTMediaClipType.TYPE_SNAPSHOT) {
                    this.deleteClip(afterClip.getClipId());
                }
            }
        }

        // Effects bound to the deleted clip are removed last, after all recursive deletions.
        editor.removeEffectsBySpecialId(singleClip.getSpecialId());

        return true;
    }

}
