/*
 * Loads the ImageEffects native library on class initialisation, logging rather than throwing on
 * failure, and gives subclasses a helper that reloads the library and retries once when a native
 * call fails to link.
 */
package com.renvozo.core;

import android.util.Log;

import com.renvozo.core.types.NDebug;
import com.renvozo.mtsoloader.MTSoloader;

import linker.LibraryLoader;

public class NativeBaseClass {

    static {
        loadImageEffectsLibrary();
    }

    public static void loadImageEffectsLibrary() {
        try {
            MTSoloader.loadLibrary("ImageEffects");
        } catch (Throwable throwable) {
            Log.e("loadImageEffectsLibrary", "System loadLibrary libImageEffects.so error");
            throwable.printStackTrace();
        }
    }

    public static void trySyncRunNativeMethod(Runnable runnable) {
        try {
            runnable.run();
        } catch (UnsatisfiedLinkError e) {
            // A second UnsatisfiedLinkError from the retry propagates to the caller.
            loadImageEffectsLibrary();
            runnable.run();
        }
    }
    
    public static LibraryLoader.Logger logger = new LibraryLoader.Logger() {
        @Override
        public void log(String s) {
            NDebug.d("relinker",s);
        }
    };
}
