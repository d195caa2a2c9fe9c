package app.garsario;

import java.util.ArrayList;

import events.LifecycleListener;

/**
 * Posted (once made, reused) when a save run begins: tells the player listeners the save started.
 */
public final class SaveHandler implements Runnable {
    public final EditorState state;

    public SaveHandler(EditorState state) {
        this.state = state;
    }

    @Override
    public void run() {
        for (LifecycleListener l : new ArrayList<>(state.playerListeners)) {
            l.onStart();
        }
    }
}
