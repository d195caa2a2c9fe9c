// Stand-in for the engine's native library loader (com.renvozo.mtsoloader.MTSoloader): the native
// libraries don't exist here, so loading reports UnsatisfiedLinkError as System.loadLibrary would.
package com.renvozo.mtsoloader

object MTSoloader {
    @JvmStatic fun loadLibrary(name: String) { System.loadLibrary(name) }
}
