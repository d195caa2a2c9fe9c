// Stand-in for the AR kit's configuration holder that the effect editor keeps (its params are
// cleared when the AR manager pauses).
package areffect

class ARConfig {
    @JvmField var params: Any? = null
}
