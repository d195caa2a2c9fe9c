package privacy;

/** The GID SDK's privacy level; it sets the Android log's level (GidLog's priorities). */
public enum PrivacyLevel {
    DEFAULT(6);

    public final int logLevel;

    PrivacyLevel(int logLevel) {
        this.logLevel = logLevel;
    }
}
