package filestore;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A text file of the GID SDK (its prefs, their backup, its log), with the observer watching it. */
public final class LogFile {

    /** Told of changes by the file's observer. */
    public interface ChangeListener {
    }

    public final File file;
    public final String path;
    public LogFileObserver observer;
    public ChangeListener listener;

    public LogFile(File dir, String name) {
        file = new File(dir, name);
        path = file.getAbsolutePath();
    }

    public String getPath() {
        return path;
    }

    public String read() throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    public void write(String text) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("No directory for " + path);
        }
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    public void copyFrom(LogFile source) throws IOException {
        write(source.read());
    }
}
