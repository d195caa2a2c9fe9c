/*
 * Holds optional debug settings and a batch image list, loaded from external storage when the
 * class initialises. The static block calls loadEffectParamFromStorage with default paths. That
 * call creates the image and result directories, collects image file paths from the image
 * directory recursively, and parses a plist into effectParams. The getters look up an option
 * dictionary and then a key inside it. They return false, 0, 0.0f or null whenever parameters were
 * not loaded, either name is empty, or the option is absent. isDebug reports whether a dictionary
 * was loaded, and the batch helpers expose the directories, the image count and each path by
 * index.
 */
package com.renvozo.core.util;

import android.os.Environment;

import com.renvozo.core.parse.MteDict;
import com.renvozo.core.parse.MtePlistParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MteDebugData {

    /**
     * Computed once at class initialisation. The three default paths below are built from this
     * root.
     */
    private static final String SDcard_DIR = Environment.getExternalStorageDirectory().toString();

    /**
     * These paths are not final because loadEffectParamFromStorage overwrites them with its
     * arguments.
     */
    private static String DEBUG_PARAM_CONFIG = SDcard_DIR + "/MEITU_EFFECT/effect_debug.plist";
    private static String DEBUG_IMAGE_DIR = SDcard_DIR + "/MEITU_EFFECT/Image";
    private static String DEBUG_IMAGE_RESULT_DIR = SDcard_DIR + "/MEITU_EFFECT/Result";

    /**
     * Shared mutable state. Both fields stay null until a load succeeds, and callers read them
     * directly.
     */
    public static ArrayList<String> imageList = null;
    public static MteDict effectParams = null;

    static {
        // Any Throwable is swallowed so that a missing or unreadable file cannot stop class
        // initialisation. effectParams may then stay null, and every getter returns its default.
        try {
            MteDebugData.loadEffectParamFromStorage(DEBUG_IMAGE_DIR, DEBUG_IMAGE_RESULT_DIR, DEBUG_PARAM_CONFIG);
        } catch (Throwable e) {
        }
    }

    public static boolean booleanValueForKey(String option, String key) {
        if (MteDebugData.effectParams == null) {
            return false;
        }

        if (MteDebugData.isTextEmpty(option) || MteDebugData.isTextEmpty(key)) {
            return false;
        }

        // effectParams maps option names to nested dictionaries, and this cast expects the
        // option's value to be an MteDict itself.
        MteDict optionDict = (MteDict) MteDebugData.effectParams.objectForKey(option);
        if (optionDict == null) {
            return false;
        } else {
            return optionDict.booleanValueForKey(key);
        }
    }

    /**
     * The extension is the text after the last dot, lowercased, so "/x/IMG.JPG" gives "jpg" and
     * matches. With no dot, lastIndexOf returns -1, the substring starts at 0, and the whole path
     * is compared.
     */
    private static boolean checkIsImageFile(String fName) {
        boolean isImageFile = false;
        // 获取扩展名
        String fileEnd = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();
        if (fileEnd.equals("jpg")
                || fileEnd.equals("png")
                || fileEnd.equals("jpeg")
                || fileEnd.equals("gif")
                || fileEnd.equals("bmp")
                || fileEnd.equals("webp")) {
            isImageFile = true;
        } else {
            isImageFile = false;
        }
        return isImageFile;
    }

    /**
     * Deletes the entries inside the result directory but keeps the directory itself. Exceptions
     * are printed, not thrown.
     */
    public static void clearResultDir() {
        try {
            File dir = new File(DEBUG_IMAGE_RESULT_DIR);
            MteDebugData.deleteDirectory(dir, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With isDir false the top call walks the children, and each child is visited with isDir true.
     * That call deletes a file, or calls delete on a subdirectory directly. The result is true
     * whenever dir exists, and false when dir is null or absent.
     */
    private static boolean deleteDirectory(File dir, boolean isDir) {
        if (!(dir == null || (dir != null && !dir.exists()))) {
            if (dir.isFile()) {
                return dir.delete();
            } else if (dir.isDirectory()) {
                if (isDir == true) {
                    dir.delete();
                } else {
                    File[] files = dir.listFiles();
                    for (File file : files) {
                        MteDebugData.deleteDirectory(file, true);
                    }
                }
            }
            return true;
        }
        return false;
    }

    public static float floatValueForKey(String option, String key) {
        if (MteDebugData.effectParams == null) {
            return 0.0f;
        }

        if (MteDebugData.isTextEmpty(option) || MteDebugData.isTextEmpty(key)) {
            return 0.0f;
        }

        MteDict optionDict = (MteDict) MteDebugData.effectParams.objectForKey(option);
        if (optionDict == null) {
            return 0.0f;
        } else {
            return optionDict.floatValueForKey(key);
        }
    }

    public static int getCountOfImagesForBatch() {
        if (MteDebugData.imageList == null) {
            return 0;
        }
        return MteDebugData.imageList.size();
    }

    public static String getDirOfImageForBatch() {
        return MteDebugData.DEBUG_IMAGE_DIR;
    }

    public static String getDirOfProcessedImageForBatch() {
        return MteDebugData.DEBUG_IMAGE_RESULT_DIR;
    }

    /**
     * Returns null when no list was loaded or when index is at or past the end, e.g. index 3 on a
     * three-entry list.
     */
    public static String getPathOfImageWithIndex(int index) {
        String path = null;
        if (imageList != null && index < imageList.size()) {
            path = MteDebugData.imageList.get(index);
        }
        return path;
    }

    public static int intValueForKey(String option, String key) {
        if (MteDebugData.effectParams == null) {
            return 0;
        }

        if (MteDebugData.isTextEmpty(option) || MteDebugData.isTextEmpty(key)) {
            return 0;
        }

        MteDict optionDict = (MteDict) MteDebugData.effectParams.objectForKey(option);
        if (optionDict == null) {
            return 0;
        } else {
            return optionDict.intValueForKey(key);
        }
    }

    /**
     * Debug mode means a parameter dictionary was parsed. Whether any images were found plays no
     * part.
     */
    public static boolean isDebug() {
        return MteDebugData.effectParams != null;
    }

    private static boolean isTextEmpty(String text) {
        // Text counts as empty when it is null or has zero length.
        return text == null || text.length() <= 0 || text.equals("");
    }

    /**
     * Stores the three arguments as the current paths, so the directory getters report them
     * afterwards.
     */
    public static void loadEffectParamFromStorage(String dirPng, String resultPng, String paramPlist) {
        if (MteDebugData.DEBUG_IMAGE_DIR.equals(dirPng) == false) {
            MteDebugData.DEBUG_IMAGE_DIR = dirPng;
        }

        if (MteDebugData.DEBUG_IMAGE_RESULT_DIR.equals(resultPng) == false) {
            MteDebugData.DEBUG_IMAGE_RESULT_DIR = resultPng;
        }

        if (MteDebugData.DEBUG_PARAM_CONFIG.equals(paramPlist) == false) {
            MteDebugData.DEBUG_PARAM_CONFIG = paramPlist;
        }

        // Both directories are created if missing, so later batch runs have a place to read from
        // and write to.
        File resultFile = new File(MteDebugData.DEBUG_IMAGE_RESULT_DIR);
        if (resultFile != null && resultFile.exists() == false) {
            resultFile.mkdirs();
        }

        File dirPngFile = new File(MteDebugData.DEBUG_IMAGE_DIR);
        if (dirPngFile != null && dirPngFile.exists() == false) {
            dirPngFile.mkdirs();
        }

        // The scan uses the dirPng argument, which now equals DEBUG_IMAGE_DIR. The raw cast holds
        // because the scan builds an ArrayList or returns null.
        MteDebugData.imageList = (ArrayList) MteDebugData.scanImagePathListForDir(dirPng);
        MtePlistParser parser = new MtePlistParser();
        MteDebugData.effectParams = parser.parse(paramPlist, null);
        if (MteDebugData.effectParams != null) {
            // A root that is an array with exactly one entry is unwrapped, so option lookups run
            // against that single dictionary. Arrays of any other size stay as parsed.
            if (MteDebugData.effectParams.type() == MteDict.DICT_TYPE.TYPE_ARRAY &&
                    MteDebugData.effectParams.size() == 1) {
                MteDebugData.effectParams = (MteDict) MteDebugData.effectParams.objectForIndex(0);
            }
        }
    }

    /**
     * Returns null for an empty path, a missing directory or one that cannot be listed. Otherwise
     * it returns image paths in listFiles order, with each subdirectory's images inserted where
     * that subdirectory appears.
     */
    private static List<String> scanImagePathListForDir(String dirPath) {
        List<String> imageList = null;

        if (MteDebugData.isTextEmpty(dirPath)) {
            return null;
        }

        File file = new File(dirPath);
        if (file != null && file.exists() == true) {
            File[] files = file.listFiles();
            if (files == null) {
                return null;
            }
            imageList = new ArrayList<String>();
            for (int i = 0; i < files.length; i++) {
                File curFile = files[i];
                if (curFile.exists() == true && curFile.isDirectory() == true) {
                    // The recursive result is flattened into this list. A null or empty sublist
                    // adds nothing.
                    List list = MteDebugData.scanImagePathListForDir(curFile.getPath());

                    for (int j = 0; list != null && list.isEmpty() == false && j < list.size(); j++) {
                        imageList.add((String) list.get(j));
                    }
                } else if (curFile.exists() == true && curFile.isFile() == true && MteDebugData.checkIsImageFile(curFile.getPath()) == true) {
                    imageList.add(curFile.getPath());
                }
            }
        }

        return imageList;
    }

    /**
     * Follows the same lookup as the other getters, with null as the default.
     */
    public static String stringValueForKey(String option, String key) {
        if (MteDebugData.effectParams == null) {
            return null;
        }

        if (MteDebugData.isTextEmpty(option) || MteDebugData.isTextEmpty(key)) {
            return null;
        }

        MteDict optionDict = (MteDict) MteDebugData.effectParams.objectForKey(option);
        if (optionDict == null) {
            return null;
        } else {
            return optionDict.stringValueForKey(key);
        }
    }
}
