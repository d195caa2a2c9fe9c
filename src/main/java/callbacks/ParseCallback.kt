// Missing from the tree: the AR detection parse callback (told when a parse starts and when its
// results can be read). Written from its implementer garsario/BodyPartsCallback.
package callbacks

interface ParseCallback {
    fun onStart()
    fun onComplete()
}
