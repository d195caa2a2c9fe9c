// Missing from the tree: the AR kit's one-time environment set-up that GarsaRioHelper runs before the AR
// manager. The native kernel it loaded can't be had: this only records that it ran.
package kitutils

object KitEnvironment {
    @Volatile
    var isInit = false
        private set

    @JvmStatic
    fun ensureInit() {
        isInit = true
    }
}
