package n5;

/**
 * The callback EffectTimelineManager hands to syncSnapshotEffects (R8's name): it carries the
 * manager (b) that removes the snapshot copies of a removed effect.
 */
public final class j0_2 {
    public final Object b;

    public j0_2(Object b) {
        this.b = b;
    }
}
