package app.callback;

/**
 * A deferred task's target that refreshes its owner when the task runs (TaskRunner: every type
 * other than the sticker's reapply).
 */
public abstract class OwnerCallback {
    public Owner owner;

    /** What gets refreshed. */
    public interface Owner {
        void update();
    }
}
