/*
 * Callback that the save poller calls on each tick; the poller ignores its boolean result.
 */
package offscreen;

public interface FrameSaveListener {
    boolean saveCurrentFrame();
}
