package app.config;

/** When the last save started and when its player was prepared (wall-clock ms), for the save log. */
public final class SaveTimeRecord {
    public long startTime;
    public long preparedTime;

    public void reset() {
        startTime = 0L;
        preparedTime = 0L;
    }
}
