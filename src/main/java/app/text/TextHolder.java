/*
 * Holds one TextMetrics, created with the holder; the final field is never replaced.
 */
package app.text;

public final class TextHolder {
    public final TextMetrics metrics = new TextMetrics();
}
