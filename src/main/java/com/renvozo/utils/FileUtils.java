/*
 * Static Android file helpers that measure free space, create and recursively delete paths, list
 * subdirectories and build a cache directory path. A storage-readable flag, computed once when the
 * class loads, gates removeItemAtPath and createDir through isExternalStorageWritable. The same
 * flag also gates getSDCachePath and getAvailableSpace. removeItemAtPath picks deleteDirectory or
 * deleteFile, and deleteDirectory recurses depth-first through both.
 */
package com.renvozo.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.renvozo.debug.Logger;

import java.io.File;
import java.util.ArrayList;

@Keep
public class FileUtils {
    public static final String DEF_CACHE_DIR_NAME = "MTMVCaches";
    private static final String TAG = "FileUtils";
    private static final boolean isStorageReadable;
    public static final String separator = File.separator;

    private static long getAvailableSpace(String dirName) {
        // The result is in KB: 1000 available blocks of 4096 bytes give 4096000 / 1024 = 4000. It
        // stays -1 when storage is unreadable or when StatFs or a block query throws.
        long totalSpace_k = -1;
        if (!isExternalStorageReadable()) {
            return -1;
        }
        try {
            File path = new File(dirName);
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long totalBlocks = stat.getBlockCountLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            totalSpace_k = availableBlocks * blockSize;
            totalSpace_k = totalSpace_k / 1024;
            Logger.debug(TAG, "blocks size:" + blockSize + ",blocks count:" + totalBlocks + ",total size:" + (blockSize * totalBlocks / 1024) + "KB", null);
            Logger.debug(TAG, "available blocks count:" + (availableBlocks) + ",free space:" + (availableBlocks * blockSize / 1024) + "KB", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalSpace_k;
    }

    public static void removeItemAtPath(String path) {
        // With size 0 this checks only the readable flag; the deletion result is discarded.
        if (!isExternalStorageWritable(path, 0)) {
            return;
        }
        // TextUtils.isEmpty treats null as empty, so null paths return here.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (file.isDirectory()) {
            deleteDirectory(path);
        } else {
            deleteFile(path);
        }
    }

    public static File createDir(String dirPath) {
        if (!isExternalStorageWritable(dirPath, 0)) {
            return null;
        }
        if (TextUtils.isEmpty(dirPath)) {
            return null;
        }
        File path = new File(dirPath);
        if (!path.exists()) {
            // The File is returned even if mkdirs fails or the path is an existing regular file.
            path.mkdirs();
        }
        return path;
    }

    private static String getSDCachePath(Context context) {
        String path = "";
        if (FileUtils.isExternalStorageReadable()) {
            File external = context.getExternalCacheDir();
            // A null external cache dir yields an empty string, the same as unreadable storage.
            path = (external == null ? "" : external + separator);
        }
        return path;
    }

    public static String getAndMkdirsMTMVCacheDir(Context context) {
        StringBuilder path = new StringBuilder();
        path.append(getSDCachePath(context));

        // Non-empty means an external cache path was found, and that directory is created first.
        if (!TextUtils.isEmpty(path)) {
            createDir(path.toString());
        } else {
            // Fallback example: package p gives /data/data/p/cache, which becomes
            // /data/data/p/cache/MTMVCaches/ below.
            path.append(separator).append("data").append(separator).append("data").append(separator).append(context.getPackageName()).append(separator).append("cache");
        }
        // After the external branch this gives two separators in a row, as the cache path already
        // ends with one; the MTMVCaches folder itself is then created.
        path.append(separator).append(DEF_CACHE_DIR_NAME).append(separator);
        new File(path.toString()).mkdirs();
        return path.toString();
    }

    public static String[] getSubDirs(String dirPath) {
        ArrayList tmpList = new ArrayList();
        File path = new File(dirPath);
        if (path.exists() && path.isDirectory()) {
            File[] files = path.listFiles();
            // listFiles returns null on I/O error, which is treated as no entries.
            int count = files == null ? 0 : files.length;
            for (int i = 0; i < count; ++i) {
                File tmpFile = files[i];
                if (tmpFile.isDirectory()) {
                    tmpList.add(tmpFile.getName());
                }
            }
        }
        // Returns null, not an empty array, when the path is missing or has no subdirectories.
        return tmpList.size() > 0 ? (String[]) tmpList.toArray(new String[tmpList.size()]) : null;
    }

    public static boolean isExternalStorageWritable(String dirPath, int requiredSize) {
        if (requiredSize>0) {
            long totalSp_k = getAvailableSpace(dirPath);
            // Compared in KB, so -1 from unreadable storage fails any positive size; 400 KB free
            // against 500 required also gives false.
            if (totalSp_k < requiredSize) {
                return false;
            }
        }
        return isExternalStorageReadable();
    }

    public static boolean isExternalStorageReadable() {
        return isStorageReadable;
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        // Directories and missing paths return false without deleting anything.
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    public static boolean deleteDirectory(String path) {
        if (!path.endsWith(File.separator)) {
            path = path + File.separator;
        }
        File dirFile = new File(path);
        if (dirFile.exists() && dirFile.isDirectory()) {
            boolean flag = true;
            File[] files = dirFile.listFiles();
            // A null listing fails the delete before anything is removed.
            if (files == null) return false;
            int i = 0;
            for (; i < files.length; i++) {
                if (files[i].isFile()) {
                    flag = deleteFile(files[i].getAbsolutePath());
                    // The first failed child stops the loop, leaving earlier children deleted and
                    // the rest in place.
                    if (!flag)
                        break;
                } else {
                    flag = deleteDirectory(files[i].getAbsolutePath());
                    if (!flag)
                        break;
                }
            }
            // The directory itself is removed only after all its children are gone; missing or
            // non-directory paths return false.
            if (!flag) return false;
            //delete empty directory
            return dirFile.delete();
        }
        return false;
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }


    static {
        // Read once at class load, so a later mount or unmount is not reflected; read-only media
        // also count as readable.
        String state = Environment.getExternalStorageState();
        isStorageReadable = state.equals(Environment.MEDIA_MOUNTED) || state.equals(Environment.MEDIA_MOUNTED_READ_ONLY);
    }
}
