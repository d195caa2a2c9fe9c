// Stand-in for the AR kit's effect host, the parse cache an AR session hands its effects (held
// weakly by each effect): models parsed from a config path are kept under the path, a tag and the
// parse type, so a second effect of the same config reuses them.
package host

class EffectHost {
    private val models = HashMap<Triple<String, String, Int>, Any>()

    fun getModel(path: String, tag: String, parseType: Int): Any? = models[Triple(path, tag, parseType)]

    fun putModel(path: String, tag: String, parseType: Int, model: Any) {
        models[Triple(path, tag, parseType)] = model
    }
}
