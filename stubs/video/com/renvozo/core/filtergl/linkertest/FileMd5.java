// Stand-in for the linker test's MD5 helper (com.renvozo.core.filtergl.linkertest.FileMd5): hex MD5 of a file
// or stream, null when it can't be read.
package com.renvozo.core.filtergl.linkertest;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public final class FileMd5 {
    private FileMd5() {}

    public static String getFileMD5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            return getInputStreamMD5(in, false);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getInputStreamMD5(InputStream in, boolean close) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) digest.update(buffer, 0, n);
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            return null;
        } finally {
            if (close) {
                try { in.close(); } catch (Exception ignored) {}
            }
        }
    }
}
