/*
 * Receives log messages and reports a level that LogDispatcher combines as a minimum.
 */
package gid;

public interface LogSink {
    void log(int level, String tag, String message);
    int level();
}
