// Stand-in for the native attribute/animation track (com.renvozo.mvar.MTARAttribsTrack): the animations it runs
// (by action: config path, start, duration, speed), its blend mode and the track it is bound to, kept in fields;
// nothing is rendered.
package com.renvozo.mvar;

import java.util.HashMap;
import java.util.Map;

public class MTARAttribsTrack extends MTARITrack {
    private static final class Action {
        String configPath;
        long startTime;
        long duration;
        float speed = 1f;
    }

    private final Map<Integer, Action> actions = new HashMap<>();
    private int blendAttrib;

    protected MTARAttribsTrack(String path, long startPos, long duration) {
        super(path, startPos, duration);
    }

    public static MTARAttribsTrack create(String path, long startPos, long duration) {
        return new MTARAttribsTrack(path, startPos, duration);
    }

    public static MTARAttribsTrack create(long startPos, long duration) {
        return new MTARAttribsTrack(null, startPos, duration);
    }

    /** Runs the animation of this config under the action, from the start of the track, for its whole duration. */
    public boolean runAction(int action, String configPath) {
        Action a = new Action();
        a.configPath = configPath;
        a.duration = getDuration();
        actions.put(action, a);
        return true;
    }

    public boolean updateAction(int action, long startTime, long duration, float speed) {
        Action a = actions.get(action);
        if (a == null) return false;
        a.startTime = startTime;
        a.duration = duration;
        a.speed = speed;
        return true;
    }

    public boolean removeAction(int action) { return actions.remove(action) != null; }

    public long getActionStartTime(int action) {
        Action a = actions.get(action);
        return a == null ? 0L : a.startTime;
    }

    public long getActionDuration(int action) {
        Action a = actions.get(action);
        return a == null ? 0L : a.duration;
    }

    public float getActionSpeed(int action) {
        Action a = actions.get(action);
        return a == null ? 1f : a.speed;
    }

    public String getActionConfigPath(int action) {
        Action a = actions.get(action);
        return a == null ? null : a.configPath;
    }

    public void setBlendAttrib(int blendMode) { blendAttrib = blendMode; }

    private boolean allActionsHidden;

    /** Hides (true) or shows again every animation action of the track (the selected effect's preview). */
    public void hideAllActions(boolean hide) { allActionsHidden = hide; }

    public boolean isAllActionsHidden() { return allActionsHidden; }
}
