package gid;

/** Where a test configuration of the GID SDK (GidConfig.xml) may lie: the gid folder on external storage. */
public final class ConfigFileHelper {

    public static boolean configFileExists = false;

    public static final class Paths {
        public static String getConfigDir() {
            return ExternalStorage.GidFileLocator.getGidFilePath();
        }
    }
}
