package app.output;

/**
 * The device's largest output side in pixels, -1 until MTEditHelper measures it from the device
 * memory; the editor caps the output size at it.
 */
public final class DefaultOutputSize {
    public static int width = -1;
    public static int height = -1;

    private DefaultOutputSize() {
    }
}
