/*
 * Mutable record of a count plus float width, height and padding, all starting at zero.
 */
package app.text;

public final class TextMetrics {
    public int count;
    public float width;
    public float height;
    public float padding;
}
