package lifecycle;

/** A part of the GID SDK that GidManager's init thread loads. */
public interface Lifecycle {
    void initialize();

    boolean isInitialized();
}
