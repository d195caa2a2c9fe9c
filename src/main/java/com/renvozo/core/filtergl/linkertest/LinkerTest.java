/*
 * Builds diagnostic reports on where a native library is found for this app: in the installed
 * nativeLibraryDir and inside the base and split APK archives under each supported ABI's lib
 * folder. The text-returning overload also records MD5 digests of matches and whether the runtime
 * is 64-bit, while the Context-only overload just logs lib entries. Both open each archive from
 * sourceDirectories with retries, scan per ABI from supportedAbis, and close archives with
 * closeSilently.
 */
package com.renvozo.core.filtergl.linkertest;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class LinkerTest {

    /**
     * Attempts per archive to open it as a ZipFile before moving on.
     */
    private static final int MAX_TRIES = 30;

    /**
     * Returns a multi-line report; librarySoName is matched as a substring of paths and entry
     * names, so a short name may match several files.
     */
    public static String findAPKWithLibrary(Context context, String librarySoName) {
        StringBuilder strBuilder = new StringBuilder();
        String nativeLibraryDir = context.getApplicationInfo().nativeLibraryDir;
        strBuilder.append("nativeLibraryDir is " + nativeLibraryDir + "\n");

        {
            File nativeLibraryDirFile = new File(nativeLibraryDir);
            // A missing or empty directory adds nothing beyond its path line.
            if (nativeLibraryDirFile.exists()) {
                File[] childFiles = nativeLibraryDirFile.listFiles();
                if (childFiles != null && childFiles.length > 0) {
                    boolean hasLib = false;
                    for (File file : childFiles) {
                        if (file.getAbsolutePath().contains(librarySoName)) {
                            hasLib = true;
                            // Every matching file gets its own line with its digest.
                            strBuilder.append("has lib " + librarySoName + " in nativeLibraryDir md5: " + FileMd5.getFileMD5(file) + "\n");
                        }
                    }
                    if (!hasLib) {
                        strBuilder.append("has no lib " + librarySoName + " in nativeLibraryDir\n");
                    }
                }
            }
        }

        String[] sourceDirectories = sourceDirectories(context);
        int length = sourceDirectories.length;
        // 打开失败时沿用上一个已打开的zip
        ZipFile zipFile = null;
        for (int i = 0; i < length; i++) {
            final String sourceDirectory = sourceDirectories[i];
            // The first successful open ends the retries, and the previous archive is closed only
            // after the new one opens. Each attempt appends the path again, so a failing archive
            // adds up to 30 identical lines.
            for (int index = 0; index < MAX_TRIES; ++index) {
                try {
                    strBuilder.append(sourceDirectory + "\n");
                    ZipFile opened = new ZipFile(new File(sourceDirectory), ZipFile.OPEN_READ);
                    closeSilently(zipFile);
                    zipFile = opened;
                    break;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Still null only when no archive has opened so far.
            if (zipFile == null) {
                continue;
            }

            String[] supportedAbis = supportedAbis();
            boolean hasLib;
            // Entries are enumerated afresh for each ABI, so an archive with N entries and three
            // ABIs is scanned 3N times.
            for (String abi : supportedAbis) {
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                hasLib = false;
                if (entries != null) {
                    for (Enumeration<? extends ZipEntry> e = entries; e.hasMoreElements(); ) {
                        ZipEntry entry = e.nextElement();
                        String name = entry.getName();
                        // Built with the platform separator, giving for example lib/arm64-v8a/ on
                        // Android.
                        String folder = "lib" + File.separatorChar + abi + File.separatorChar;
                        // The folder may appear anywhere in the entry name, not only at its start.
                        if (!TextUtils.isEmpty(name) && name.contains(folder)) {
                            if (name.contains(librarySoName)) {
                                strBuilder.append(abi + " has lib " + librarySoName + " in apk");
                                hasLib = true;
                                InputStream inputStream = null;
                                // A failure to read the entry is printed and the line is still
                                // ended; the stream is closed in every case.
                                try {
                                    inputStream = zipFile.getInputStream(entry);
                                    strBuilder.append(" md5: " + FileMd5.getInputStreamMD5(inputStream, false));
                                } catch (Throwable throwable) {
                                    throwable.printStackTrace();
                                } finally {
                                    closeSilently(inputStream);
                                }
                                strBuilder.append("\n");
                            }
                        }
                    }
                }
                // Reported per ABI per archive, so a library present in only one split still
                // yields a has-no-lib line for every other archive.
                if (!hasLib) {
                    strBuilder.append(abi + " has no lib " + librarySoName + " in apk\n");
                }
            }
        }

        // Only the last opened archive is still open here; earlier ones were closed when replaced.
        closeSilently(zipFile);
        strBuilder.append("isVM64: " + isVM64() + "\n");
        return strBuilder.toString();
    }


    /**
     * Logs, for each archive and each supported ABI, every entry whose name starts with
     * lib/<abi>/, with no filtering by library name.
     */
    public static void findAPKWithLibrary(Context context) {
        String[] sourceDirectories = sourceDirectories(context);
        int length = sourceDirectories.length;
        // 打开失败时沿用上一个已打开的zip
        ZipFile zipFile = null;
        for (int i = 0; i < length; i++) {
            final String sourceDirectory = sourceDirectories[i];
            for (int index = 0; index < MAX_TRIES; ++index) {
                try {
                    Log.e("linkertest", "sourceDir = " + sourceDirectory);
                    ZipFile opened = new ZipFile(new File(sourceDirectory), ZipFile.OPEN_READ);
                    closeSilently(zipFile);
                    zipFile = opened;
                    break;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (zipFile == null) {
                continue;
            }

            String[] supportedAbis = supportedAbis();
            for (String abi : supportedAbis) {
                String folder = "lib" + File.separatorChar + abi + File.separatorChar;

                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                for (Enumeration<? extends ZipEntry> e = entries; e.hasMoreElements(); ) {
                    ZipEntry entry = e.nextElement();
                    String name = entry.getName();
                    // Unlike the report method, only names starting with the folder match.
                    if (name.startsWith(folder)) {
                        {
                            Log.e("linkertest", "" + entry.getName());
                        }
                    }
                }
            }
        }
        closeSilently(zipFile);
    }

    /**
     * Null is ignored and a close failure is only printed, so cleanup never throws an IOException.
     */
    private static void closeSilently(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks dalvik.system.VMRuntime through reflection whether the current runtime is 64-bit; a
     * missing class or method, a null runtime, a non-Boolean result or any other throwable all
     * give false.
     */
    public static boolean isVM64() {
        try {
            Class<?> clazz = Class.forName("dalvik.system.VMRuntime");
            Method currentRuntimeMethod = clazz.getDeclaredMethod("getRuntime");
            Object vmRuntimeObj = currentRuntimeMethod.invoke(null);
            if (vmRuntimeObj == null) {
                return false;
            }

            Method is64BitMethod = clazz.getDeclaredMethod("is64Bit");
            Object is64BitObj = is64BitMethod.invoke(vmRuntimeObj);
            if (!(is64BitObj instanceof Boolean)) {
                return false;
            }
            return (boolean) is64BitObj;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return false;
    }

    /**
     * Base APK first, then any split APKs in their listed order; with no splits the array has one
     * element.
     */
    private static String[] sourceDirectories(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        String[] splitSourceDirs = info.splitSourceDirs;
        if (splitSourceDirs == null || splitSourceDirs.length == 0) {
            return new String[]{info.sourceDir};
        }
        String[] sourceDirectories = new String[splitSourceDirs.length + 1];
        sourceDirectories[0] = info.sourceDir;
        System.arraycopy(splitSourceDirs, 0, sourceDirectories, 1, splitSourceDirs.length);
        return sourceDirectories;
    }

    /**
     * Uses Build.SUPPORTED_ABIS when non-empty, otherwise falls back to CPU_ABI plus CPU_ABI2 when
     * the latter is set.
     */
    private static String[] supportedAbis() {
        if (Build.SUPPORTED_ABIS.length > 0) {
            return Build.SUPPORTED_ABIS;
        } else if (!TextUtils.isEmpty(Build.CPU_ABI2)) {
            return new String[]{Build.CPU_ABI, Build.CPU_ABI2};
        } else {
            return new String[]{Build.CPU_ABI};
        }
    }
}
