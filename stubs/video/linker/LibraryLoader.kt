// Stand-in for the R8-moved native-library loader's logger interface (linker.LibraryLoader.Logger).
package linker

object LibraryLoader {
    fun interface Logger {
        fun log(message: String)
    }
}
