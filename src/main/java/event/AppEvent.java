package event;

/** Told when the app comes to the foreground or goes to the background. */
public interface AppEvent {
    void onForeground();

    void onBackground();
}
