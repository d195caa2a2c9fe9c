/*
 * Gives TransitionConfig four read-write extension properties. Each is a plain alias whose getter
 * and setter go straight to the matching Anim field and hold no state of their own.
 */
package com.nordadex.beautyplusvideo

import transition.TransitionConfig

// ScreenSlideTransition and DialogFadeAnimation name TransitionConfig's fields enter/exit/popEnter/popExit.
internal var TransitionConfig.enter: Int get() = enterAnim; set(v) { enterAnim = v }
internal var TransitionConfig.exit: Int get() = exitAnim; set(v) { exitAnim = v }
internal var TransitionConfig.popEnter: Int get() = popEnterAnim; set(v) { popEnterAnim = v }
internal var TransitionConfig.popExit: Int get() = popExitAnim; set(v) { popExitAnim = v }
