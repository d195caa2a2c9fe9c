package app.garsario;

import java.util.ArrayList;

import events.LifecycleListener;

/**
 * Posted by the player to tell its listeners where the timeline stands: the current time, the played
 * range and the total time.
 */
public final class PlayerInfoTask implements Runnable {
    public final EditorState helper;

    public PlayerInfoTask(EditorState helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        MTGarsaRioPlayer player = helper.player;
        if (player == null || player.isReleased()) {
            return;
        }
        long duration = player.getDuration3();
        long current = player.getCurrentPosition2();
        for (LifecycleListener l : new ArrayList<>(helper.playerListeners)) {
            l.onTimelineUpdate(current, 0L, duration, duration);
        }
    }
}
