/*
 * Stand-in for the maker's native-library loader (com.renvozo.mtsoloader.MTSoloader), which is not
 * served by any registry. It loads the named library through the system loader; here the native
 * libraries are absent, so callers get the UnsatisfiedLinkError that they already catch and print.
 */
package com.renvozo.mtsoloader

object MTSoloader {
    @JvmStatic
    fun loadLibrary(name: String) {
        System.loadLibrary(name)
    }
}
