/*
 * Finds the gid directory on primary external storage: the storage root plus "/.gid", or "/gid"
 * when debugMode is set. Gives null when storage isn't mounted or the lookup throws.
 */
package gid;

import android.os.Environment;

import java.io.File;

/** Helper class for Gid to locate external directory for app file storage. */
public final class ExternalStorage {

    /**
     * Static switch between the dot-prefixed "gid" name and the plain one.
     */
    public static boolean debugMode = false;

    public static final class GidFileLocator {
        public static String dirPath = null;

        /**
         * With root "/storage/emulated/0" this gives "/storage/emulated/0/.gid". It only builds
         * the path and creates no directory.
         */
        public static String getGidFilePath() {
            String externalDir = getExternalStorageDir();
            if (externalDir == null || externalDir.length() == 0) {
                return null;
            }
            return new StringBuilder(externalDir).append(File.separator)
                    .append(ExternalStorage.debugMode ? "gid" : ".gid").toString();
        }

        public static String getExternalStorageDir() {
            boolean mounted;
            try {
                // "mounted" is the value of Environment.MEDIA_MOUNTED, so read-only storage
                // ("mounted_ro") counts as unavailable.
                mounted = "mounted".equals(Environment.getExternalStorageState());
            } catch (Exception e) {
                e.printStackTrace();
                mounted = false;
            }

            try {
                return mounted ? Environment.getExternalStorageDirectory().getAbsolutePath() : null;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }
    }
}
