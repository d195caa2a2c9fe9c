package app.editor;

import java.util.ArrayList;
import java.util.List;

import app.garsario.EditorState;
import app.matte.TrackEffect;

/**
 * Tells the player's effect listeners that an AR effect changed, with the AR session's current
 * effect list (AREffectBase.notifyEditor), on the main thread.
 */
public final class EffectNotifier {
    public final MediaEditor editor;

    /** An effect listener that wants the changed AR effects. */
    public interface EffectsChangedListener {
        void onEffectsChanged(List<?> effects, TrackEffect<?, ?> changed, boolean added, boolean updated);
    }

    public EffectNotifier(MediaEditor editor) {
        this.editor = editor;
    }

    public void notifyEffectsChanged(final List<?> effects, final TrackEffect<?, ?> changed, final boolean added, final boolean updated, final Runnable done) {
        if (editor.project == null || editor.project.eventHelper == null) {
            return;
        }
        final EditorState helper = editor.project.eventHelper;
        app.util.ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                for (Object l : new ArrayList<>(helper.effectListeners)) {
                    if (l instanceof EffectsChangedListener) {
                        ((EffectsChangedListener) l).onEffectsChanged(effects, changed, added, updated);
                    }
                }
                if (done != null) {
                    done.run();
                }
            }
        });
    }
}
