/*
 * Base for multitask items that keeps each task's shared data: media message, cache, state
 * (starting as WAITING), creation time, id, extra options and a trial flag. Its final getters meet
 * the MultiTask interface by returning these fields. Ids come from one static generator. The
 * generator records every id it issues in a static set and draws again on a clash.
 */
package app.multitask;

import com.nordadex.beautyplusvideo.multitasking.MultiTask;
import com.nordadex.beautyplusvideo.multitasking.MultiTaskState;

import java.util.HashSet;

import kotlin.jvm.JvmField;

public abstract class AbstractTask implements MultiTask {

    @JvmField
    public MediaMessage mediaMsg;
    public TaskCache taskCache = new TaskCache(
            null,
            null,
            null
    );
    @JvmField
    public MultiTaskState state = MultiTaskState.WAITING;
    @JvmField
    public long addTime = System.currentTimeMillis();
    /**
     * Assigned once at construction. This works because ID_GENERATOR is a static field and is
     * ready before any instance exists.
     */
    @JvmField
    public String taskId = ID_GENERATOR.nextId();
    public DuffleOptionData taskExtra = new DuffleOptionData();
    /**
     * Whether the task runs on a free trial; the task list shows it.
     */
    public final TrialInfo trialInfo = new TrialInfo();

    public static final class TrialInfo {
        public boolean isTrial;
    }


    public static final TaskIdGenerator ID_GENERATOR = new TaskIdGenerator();
    /**
     * Grows with every issued id. Nothing shown removes entries, so an id is never reissued.
     */
    public static final HashSet<String> usedIds = new HashSet<>();

    public static final class TaskIdGenerator {

        /**
         * Tries the current millisecond time first. If two tasks start in the same millisecond, it
         * appends a random 0–9999 to a fresh time and repeats until the id is unused. Example: if
         * "1700" is taken, the next try might be "1700" + "4821" = "17004821".
         */
        public final String nextId() {
            String id = String.valueOf(System.currentTimeMillis());
            while (usedIds.contains(id)) {
                id = ("" + System.currentTimeMillis()) + (int) (Math.random() * 10000);
            }
            usedIds.add(id);
            return id;
        }
    }


    @Override
    public final String getTaskId() {
        return taskId;
    }

    @Override
    public final long getAddTime() {
        return addTime;
    }

    @Override
    public final MediaMessage getMediaMsg() {
        return mediaMsg;
    }

    @Override
    public final MultiTaskState getState() {
        return state;
    }

    @Override
    public final TaskCache getTaskCache() {
        return taskCache;
    }

    @Override
    public final DuffleOptionData getTaskExtra() {
        return taskExtra;
    }

}
