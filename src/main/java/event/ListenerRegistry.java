package event;

/** Holds the GID SDK's event listeners. */
public interface ListenerRegistry<T> {
}
