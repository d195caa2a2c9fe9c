/*
 * Defines 57 composable screens, ViewChecklistScreen0 to ViewChecklistScreen56, that draw nothing
 * themselves: each one only invokes one shared composable lambda held as a property of
 * `ComposableSingletons$ViewChecklistKt`, passing the current composer and 0. None of the screens
 * takes parameters, reads state or calls another screen, so they can be changed one at a time. The
 * file-wide suppression keeps visibility checks from rejecting these direct references to the
 * lambda holder.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package com.nordadex.androidx.arch.fragment.compose.devil

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/*
 * The checklist screens that DevilRepository's view items open. Their numbering starts at 0, the
 * shared lambdas' at 1: screen N shows viewChecklistLambda(N + 1).
 */

@Composable
fun ViewChecklistScreen0() {
    // Reading currentComposer is only valid during composition, so this screen and every other one
    // here must be called from another composable. The caller's composer is handed on, so the
    // lambda's content becomes part of the caller's composition.
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda1.invoke(currentComposer, 0)
}

/**
 * Screen index 1 maps to viewChecklistLambda2, so the lambda number is always the screen number
 * plus one. A screen that pointed at its own number would show its neighbour's checklist instead.
 */
@Composable
fun ViewChecklistScreen1() {
    // The second argument is the same 0 in every screen. Keep it that way when a screen is added,
    // so that all calls stay alike.
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda2.invoke(currentComposer, 0)
}

@Composable
fun ViewChecklistScreen2() {
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda3.invoke(currentComposer, 0)
}

@Composable
fun ViewChecklistScreen3() {
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda4.invoke(currentComposer, 0)
}

@Composable
fun ViewChecklistScreen4() {
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda5.invoke(currentComposer, 0)
}

@Composable
fun ViewChecklistScreen5() {
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda6.invoke(currentComposer, 0)
}

@Composable
fun ViewChecklistScreen6() {
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda7.invoke(currentComposer, 0)
}

@Composable
fun ViewChecklistScreen7() {
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda8.invoke(currentComposer, 0)
}

@Composable
fun ViewChecklistScreen8() {
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda9.invoke(currentComposer, 0)
}

/**
 * At Screen9 the lambda numbers reach two digits, since Screen9 calls viewChecklistLambda10. A
 * text search for viewChecklistLambda1 therefore also matches lambdas 10 to 19, which matters when
 * renaming.
 */
@Composable
fun ViewChecklistScreen9() {
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda10.invoke(currentComposer, 0)
}

@Composable
fun ViewChecklistScreen10() {
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda11.invoke(currentComposer, 0)
}

@Composable
fun ViewChecklistScreen11() {
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda12.invoke(currentComposer, 0)
}

@Composable
fun ViewChecklistScreen12() {
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda13.invoke(currentComposer, 0)
}

@Composable
fun ViewChecklistScreen13() {
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda14.invoke(currentComposer, 0)
}

@Composable
fun ViewChecklistScreen14() {
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda15.invoke(currentComposer, 0)
}

@Composable
fun ViewChecklistScreen15() {
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda16.invoke(currentComposer, 0)
}

@Composable
fun ViewChecklistScreen16() {
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda17.invoke(currentComposer, 0)
}

@Composable
fun ViewChecklistScreen17() {
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda18.invoke(currentComposer, 0)
}

@Composable
fun ViewChecklistScreen18() {
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda19.invoke(currentComposer, 0)
}

/**
 * The offset holds across the whole file. To find a screen's lambda, add one to its number, so
 * Screen19 uses 19 + 1 = 20.
 */
@Composable
fun ViewChecklistScreen19() {
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda20.invoke(currentComposer, 0)
}

@Composable
fun ViewChecklistScreen20() {
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda21.invoke(currentComposer, 0)
}

@Composable
fun ViewChecklistScreen21() {
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda22.invoke(currentComposer, 0)
}

@Composable
fun ViewChecklistScreen22() {
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda23.invoke(currentComposer, 0)
}

@Composable
fun ViewChecklistScreen23() {
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda24.invoke(currentComposer, 0)
}

@Composable
fun ViewChecklistScreen24() {
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda25.invoke(currentComposer, 0)
}

@Composable
fun ViewChecklistScreen25() {
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda26.invoke(currentComposer, 0)
}

@Composable
fun ViewChecklistScreen26() {
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda27.invoke(currentComposer, 0)
}

@Composable
fun ViewChecklistScreen27() {
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda28.invoke(currentComposer, 0)
}

@Composable
fun ViewChecklistScreen28() {
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda29.invoke(currentComposer, 0)
}

/**
 * The screens take no arguments, so a caller cannot change what one shows. Any difference between
 * checklists comes from the lambda each screen invokes.
 */
@Composable
fun ViewChecklistScreen29() {
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda30.invoke(currentComposer, 0)
}

@Composable
fun ViewChecklistScreen30() {
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda31.invoke(currentComposer, 0)
}

@Composable
fun ViewChecklistScreen31() {
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda32.invoke(currentComposer, 0)
}

@Composable
fun ViewChecklistScreen32() {
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda33.invoke(currentComposer, 0)
}

@Composable
fun ViewChecklistScreen33() {
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda34.invoke(currentComposer, 0)
}

@Composable
fun ViewChecklistScreen34() {
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda35.invoke(currentComposer, 0)
}

@Composable
fun ViewChecklistScreen35() {
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda36.invoke(currentComposer, 0)
}

@Composable
fun ViewChecklistScreen36() {
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda37.invoke(currentComposer, 0)
}

@Composable
fun ViewChecklistScreen37() {
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda38.invoke(currentComposer, 0)
}

@Composable
fun ViewChecklistScreen38() {
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda39.invoke(currentComposer, 0)
}

@Composable
fun ViewChecklistScreen39() {
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda40.invoke(currentComposer, 0)
}

@Composable
fun ViewChecklistScreen40() {
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda41.invoke(currentComposer, 0)
}

@Composable
fun ViewChecklistScreen41() {
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda42.invoke(currentComposer, 0)
}

@Composable
fun ViewChecklistScreen42() {
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda43.invoke(currentComposer, 0)
}

@Composable
fun ViewChecklistScreen43() {
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda44.invoke(currentComposer, 0)
}

@Composable
fun ViewChecklistScreen44() {
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda45.invoke(currentComposer, 0)
}

@Composable
fun ViewChecklistScreen45() {
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda46.invoke(currentComposer, 0)
}

@Composable
fun ViewChecklistScreen46() {
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda47.invoke(currentComposer, 0)
}

@Composable
fun ViewChecklistScreen47() {
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda48.invoke(currentComposer, 0)
}

@Composable
fun ViewChecklistScreen48() {
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda49.invoke(currentComposer, 0)
}

@Composable
fun ViewChecklistScreen49() {
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda50.invoke(currentComposer, 0)
}

@Composable
fun ViewChecklistScreen50() {
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda51.invoke(currentComposer, 0)
}

@Composable
fun ViewChecklistScreen51() {
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda52.invoke(currentComposer, 0)
}

@Composable
fun ViewChecklistScreen52() {
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda53.invoke(currentComposer, 0)
}

@Composable
fun ViewChecklistScreen53() {
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda54.invoke(currentComposer, 0)
}

@Composable
fun ViewChecklistScreen54() {
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda55.invoke(currentComposer, 0)
}

@Composable
fun ViewChecklistScreen55() {
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda56.invoke(currentComposer, 0)
}

/**
 * The last screen, index 56, calls viewChecklistLambda57, which gives 57 screens in all. A 58th
 * screen would be ViewChecklistScreen57 calling viewChecklistLambda58, and that property must
 * exist on the holder first.
 */
@Composable
fun ViewChecklistScreen56() {
    `ComposableSingletons$ViewChecklistKt`.viewChecklistLambda57.invoke(currentComposer, 0)
}
