package app.lifecycle;

/** Told by the editor when a timeline is set up on the player, and when the editor is released. */
public interface LifecycleListener {
    void onSetupTimeLine();

    void onRelease();
}
