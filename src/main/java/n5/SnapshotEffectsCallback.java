package n5;

/**
 * The callback EffectTimelineManager hands to syncSnapshotEffects: it carries the manager that
 * removes the snapshot copies of a removed effect.
 */
public final class SnapshotEffectsCallback {
    public final Object manager;

    public SnapshotEffectsCallback(Object manager) {
        this.manager = manager;
    }
}
