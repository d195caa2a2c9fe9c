/*
 * Gives each of the 67 checklist numbers a public, parameterless composable screen, while the item
 * functions stay internal, and each screen's whole body forwards to LocalizationChecklistKt under
 * the same number. The screens hold no state and take no arguments, so each recomposition simply
 * calls the lambda again. Numbering is the only link between a screen, its lambda and the item
 * files, so inserting or removing a number in one place shifts every later screen onto a different
 * view.
 */
package com.nordadex.androidx.arch.fragment.compose.devil

import androidx.compose.runtime.Composable

/*
 * The checklist screens that DevilRepository's localisation items open: screen N shows
 * LocalizationChecklistKt's lambda N, the shared lambda of item N.
 */

@Composable
fun LocalizationChecklistScreen1() {
    // No ViewChecklistLambda calls item 1, so by number this screen has no view checklist
    // counterpart.
    LocalizationChecklistKt.localizationLambda1()
}

@Composable
fun LocalizationChecklistScreen2() {
    LocalizationChecklistKt.localizationLambda2()
}

@Composable
fun LocalizationChecklistScreen3() {
    LocalizationChecklistKt.localizationLambda3()
}

@Composable
fun LocalizationChecklistScreen4() {
    LocalizationChecklistKt.localizationLambda4()
}

@Composable
fun LocalizationChecklistScreen5() {
    LocalizationChecklistKt.localizationLambda5()
}

/**
 * Screen 6 matches by number the single item in LocalizationChecklistItemsToast.kt, which no view
 * checklist lambda calls.
 */
@Composable
fun LocalizationChecklistScreen6() {
    LocalizationChecklistKt.localizationLambda6()
}

/**
 * Screens 7 to 11 match the numbers of LocalizationChecklistItemsTemplate.kt; of those, only item
 * 10 is also called from a view checklist lambda, ViewChecklistLambda5.
 */
@Composable
fun LocalizationChecklistScreen7() {
    LocalizationChecklistKt.localizationLambda7()
}

@Composable
fun LocalizationChecklistScreen8() {
    LocalizationChecklistKt.localizationLambda8()
}

@Composable
fun LocalizationChecklistScreen9() {
    LocalizationChecklistKt.localizationLambda9()
}

@Composable
fun LocalizationChecklistScreen10() {
    LocalizationChecklistKt.localizationLambda10()
}

@Composable
fun LocalizationChecklistScreen11() {
    LocalizationChecklistKt.localizationLambda11()
}

/**
 * Screens 12 to 16 match LocalizationChecklistItemsEnhance.kt, where item 12 is the only call that
 * passes explicit arguments.
 */
@Composable
fun LocalizationChecklistScreen12() {
    LocalizationChecklistKt.localizationLambda12()
}

@Composable
fun LocalizationChecklistScreen13() {
    LocalizationChecklistKt.localizationLambda13()
}

/**
 * Item 14 is the one enhance item that no ViewChecklistLambda calls.
 */
@Composable
fun LocalizationChecklistScreen14() {
    LocalizationChecklistKt.localizationLambda14()
}

@Composable
fun LocalizationChecklistScreen15() {
    LocalizationChecklistKt.localizationLambda15()
}

@Composable
fun LocalizationChecklistScreen16() {
    LocalizationChecklistKt.localizationLambda16()
}

/**
 * Screens 17 to 19 match LocalizationChecklistItemsEditors.kt.
 */
@Composable
fun LocalizationChecklistScreen17() {
    LocalizationChecklistKt.localizationLambda17()
}

@Composable
fun LocalizationChecklistScreen18() {
    LocalizationChecklistKt.localizationLambda18()
}

@Composable
fun LocalizationChecklistScreen19() {
    LocalizationChecklistKt.localizationLambda19()
}

/**
 * Screens 20 to 27 match LocalizationChecklistItemsMagic.kt; item 22 there is a separate AI
 * loading view from item 51.
 */
@Composable
fun LocalizationChecklistScreen20() {
    LocalizationChecklistKt.localizationLambda20()
}

@Composable
fun LocalizationChecklistScreen21() {
    LocalizationChecklistKt.localizationLambda21()
}

@Composable
fun LocalizationChecklistScreen22() {
    LocalizationChecklistKt.localizationLambda22()
}

@Composable
fun LocalizationChecklistScreen23() {
    LocalizationChecklistKt.localizationLambda23()
}

@Composable
fun LocalizationChecklistScreen24() {
    LocalizationChecklistKt.localizationLambda24()
}

@Composable
fun LocalizationChecklistScreen25() {
    LocalizationChecklistKt.localizationLambda25()
}

@Composable
fun LocalizationChecklistScreen26() {
    LocalizationChecklistKt.localizationLambda26()
}

@Composable
fun LocalizationChecklistScreen27() {
    LocalizationChecklistKt.localizationLambda27()
}

/**
 * Screens 28 to 32 match LocalizationChecklistItemsMakeup.kt.
 */
@Composable
fun LocalizationChecklistScreen28() {
    LocalizationChecklistKt.localizationLambda28()
}

@Composable
fun LocalizationChecklistScreen29() {
    LocalizationChecklistKt.localizationLambda29()
}

@Composable
fun LocalizationChecklistScreen30() {
    LocalizationChecklistKt.localizationLambda30()
}

@Composable
fun LocalizationChecklistScreen31() {
    LocalizationChecklistKt.localizationLambda31()
}

@Composable
fun LocalizationChecklistScreen32() {
    LocalizationChecklistKt.localizationLambda32()
}

/**
 * Screens 33 to 38 match LocalizationChecklistItemsRemove.kt.
 */
@Composable
fun LocalizationChecklistScreen33() {
    LocalizationChecklistKt.localizationLambda33()
}

@Composable
fun LocalizationChecklistScreen34() {
    LocalizationChecklistKt.localizationLambda34()
}

@Composable
fun LocalizationChecklistScreen35() {
    LocalizationChecklistKt.localizationLambda35()
}

@Composable
fun LocalizationChecklistScreen36() {
    LocalizationChecklistKt.localizationLambda36()
}

@Composable
fun LocalizationChecklistScreen37() {
    LocalizationChecklistKt.localizationLambda37()
}

@Composable
fun LocalizationChecklistScreen38() {
    LocalizationChecklistKt.localizationLambda38()
}

/**
 * Screens 39 to 41 match LocalizationChecklistItemsSettings.kt.
 */
@Composable
fun LocalizationChecklistScreen39() {
    LocalizationChecklistKt.localizationLambda39()
}

@Composable
fun LocalizationChecklistScreen40() {
    LocalizationChecklistKt.localizationLambda40()
}

@Composable
fun LocalizationChecklistScreen41() {
    LocalizationChecklistKt.localizationLambda41()
}

/**
 * Screens 42 to 48 match LocalizationChecklistItemsSubscription.kt; item 44 reads
 * System.currentTimeMillis on every composition, so the value it passes as
 * lastSubscriptionExpiredTime differs between renders.
 */
@Composable
fun LocalizationChecklistScreen42() {
    LocalizationChecklistKt.localizationLambda42()
}

@Composable
fun LocalizationChecklistScreen43() {
    LocalizationChecklistKt.localizationLambda43()
}

@Composable
fun LocalizationChecklistScreen44() {
    LocalizationChecklistKt.localizationLambda44()
}

@Composable
fun LocalizationChecklistScreen45() {
    LocalizationChecklistKt.localizationLambda45()
}

@Composable
fun LocalizationChecklistScreen46() {
    LocalizationChecklistKt.localizationLambda46()
}

@Composable
fun LocalizationChecklistScreen47() {
    LocalizationChecklistKt.localizationLambda47()
}

@Composable
fun LocalizationChecklistScreen48() {
    LocalizationChecklistKt.localizationLambda48()
}

/**
 * Screens 49 and 50 match LocalizationChecklistItemsTaskList.kt.
 */
@Composable
fun LocalizationChecklistScreen49() {
    LocalizationChecklistKt.localizationLambda49()
}

@Composable
fun LocalizationChecklistScreen50() {
    LocalizationChecklistKt.localizationLambda50()
}

/**
 * Screens 51 to 58 match LocalizationChecklistItemsLoading.kt; items 51, 53 and 55 there have no
 * view checklist lambda.
 */
@Composable
fun LocalizationChecklistScreen51() {
    LocalizationChecklistKt.localizationLambda51()
}

@Composable
fun LocalizationChecklistScreen52() {
    LocalizationChecklistKt.localizationLambda52()
}

@Composable
fun LocalizationChecklistScreen53() {
    LocalizationChecklistKt.localizationLambda53()
}

@Composable
fun LocalizationChecklistScreen54() {
    LocalizationChecklistKt.localizationLambda54()
}

@Composable
fun LocalizationChecklistScreen55() {
    LocalizationChecklistKt.localizationLambda55()
}

@Composable
fun LocalizationChecklistScreen56() {
    LocalizationChecklistKt.localizationLambda56()
}

@Composable
fun LocalizationChecklistScreen57() {
    LocalizationChecklistKt.localizationLambda57()
}

@Composable
fun LocalizationChecklistScreen58() {
    LocalizationChecklistKt.localizationLambda58()
}

/**
 * Screens 59 to 67 match LocalizationChecklistItemsDialogs.kt, the last group; all nine of its
 * items also have a view checklist lambda.
 */
@Composable
fun LocalizationChecklistScreen59() {
    LocalizationChecklistKt.localizationLambda59()
}

@Composable
fun LocalizationChecklistScreen60() {
    LocalizationChecklistKt.localizationLambda60()
}

@Composable
fun LocalizationChecklistScreen61() {
    LocalizationChecklistKt.localizationLambda61()
}

@Composable
fun LocalizationChecklistScreen62() {
    LocalizationChecklistKt.localizationLambda62()
}

@Composable
fun LocalizationChecklistScreen63() {
    LocalizationChecklistKt.localizationLambda63()
}

@Composable
fun LocalizationChecklistScreen64() {
    LocalizationChecklistKt.localizationLambda64()
}

@Composable
fun LocalizationChecklistScreen65() {
    LocalizationChecklistKt.localizationLambda65()
}

@Composable
fun LocalizationChecklistScreen66() {
    LocalizationChecklistKt.localizationLambda66()
}

/**
 * Screen 67 is the last; a new entry after it keeps the scheme only if its screen, lambda and item
 * all take number 68.
 */
@Composable
fun LocalizationChecklistScreen67() {
    LocalizationChecklistKt.localizationLambda67()
}
