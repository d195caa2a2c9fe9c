package transition

/**
 * Enter/exit animations of a navigation node (anim resource ids); -1 means unset.
 */
class TransitionConfig {
    var enterAnim: Int = -1
    var exitAnim: Int = -1
    var popEnterAnim: Int = -1
    var popExitAnim: Int = -1
}
