package event;

/** A value handed to a GID SDK task. */
public final class Listener<T> {
    public final T value;

    public Listener(T value) {
        this.value = value;
    }
}
