/*
 * Holds sixty-seven composable lambdas, and each one calls exactly one numbered localization
 * checklist item and does nothing else. Because they are properties of a singleton object, each
 * lambda is built once, when the object is first accessed, and every later read returns that same
 * instance. Callers can pass one to any parameter typed as a composable with no arguments and no
 * result, without creating a new lambda on each recomposition. The property suffix and the called
 * item's suffix always match, from 1 through 67.
 */
package com.nordadex.androidx.arch.fragment.compose.devil

import androidx.compose.runtime.Composable

/**
 * Has no state besides these read-only vals, so the set of lambdas cannot change at runtime, and
 * adding an item means declaring one more property here.
 */
object LocalizationChecklistKt {
	/**
	 * Each lambda takes no parameters and returns Unit, so its type is a composable function type
	 * with no arguments, and its body only forwards the call.
	 */
	val localizationLambda1 = @Composable { LocalizationChecklistItem1() }
	val localizationLambda2 = @Composable { LocalizationChecklistItem2() }
	val localizationLambda3 = @Composable { LocalizationChecklistItem3() }
	val localizationLambda4 = @Composable { LocalizationChecklistItem4() }
	val localizationLambda5 = @Composable { LocalizationChecklistItem5() }
	val localizationLambda6 = @Composable { LocalizationChecklistItem6() }
	val localizationLambda7 = @Composable { LocalizationChecklistItem7() }
	val localizationLambda8 = @Composable { LocalizationChecklistItem8() }
	val localizationLambda9 = @Composable { LocalizationChecklistItem9() }
	val localizationLambda10 = @Composable { LocalizationChecklistItem10() }
	val localizationLambda11 = @Composable { LocalizationChecklistItem11() }
	val localizationLambda12 = @Composable { LocalizationChecklistItem12() }
	val localizationLambda13 = @Composable { LocalizationChecklistItem13() }
	val localizationLambda14 = @Composable { LocalizationChecklistItem14() }
	val localizationLambda15 = @Composable { LocalizationChecklistItem15() }
	val localizationLambda16 = @Composable { LocalizationChecklistItem16() }
	val localizationLambda17 = @Composable { LocalizationChecklistItem17() }
	val localizationLambda18 = @Composable { LocalizationChecklistItem18() }
	val localizationLambda19 = @Composable { LocalizationChecklistItem19() }
	/**
	 * The numbers pair one to one: localizationLambda20 invokes LocalizationChecklistItem20, so a
	 * property copied without updating its call would render the wrong item under the right name.
	 */
	val localizationLambda20 = @Composable { LocalizationChecklistItem20() }
	val localizationLambda21 = @Composable { LocalizationChecklistItem21() }
	val localizationLambda22 = @Composable { LocalizationChecklistItem22() }
	val localizationLambda23 = @Composable { LocalizationChecklistItem23() }
	val localizationLambda24 = @Composable { LocalizationChecklistItem24() }
	val localizationLambda25 = @Composable { LocalizationChecklistItem25() }
	val localizationLambda26 = @Composable { LocalizationChecklistItem26() }
	val localizationLambda27 = @Composable { LocalizationChecklistItem27() }
	val localizationLambda28 = @Composable { LocalizationChecklistItem28() }
	val localizationLambda29 = @Composable { LocalizationChecklistItem29() }
	val localizationLambda30 = @Composable { LocalizationChecklistItem30() }
	val localizationLambda31 = @Composable { LocalizationChecklistItem31() }
	val localizationLambda32 = @Composable { LocalizationChecklistItem32() }
	val localizationLambda33 = @Composable { LocalizationChecklistItem33() }
	/**
	 * Properties initialize in declaration order inside the object, but no lambda reads another,
	 * so reordering these lines changes nothing at runtime.
	 */
	val localizationLambda34 = @Composable { LocalizationChecklistItem34() }
	val localizationLambda35 = @Composable { LocalizationChecklistItem35() }
	val localizationLambda36 = @Composable { LocalizationChecklistItem36() }
	val localizationLambda37 = @Composable { LocalizationChecklistItem37() }
	val localizationLambda38 = @Composable { LocalizationChecklistItem38() }
	val localizationLambda39 = @Composable { LocalizationChecklistItem39() }
	val localizationLambda40 = @Composable { LocalizationChecklistItem40() }
	/**
	 * The list ends at 67, and a new entry would follow as localizationLambda68 calling
	 * LocalizationChecklistItem68, which keeps the pairing easy to check.
	 */
	val localizationLambda41 = @Composable { LocalizationChecklistItem41() }
	val localizationLambda42 = @Composable { LocalizationChecklistItem42() }
	val localizationLambda43 = @Composable { LocalizationChecklistItem43() }
	val localizationLambda44 = @Composable { LocalizationChecklistItem44() }
	val localizationLambda45 = @Composable { LocalizationChecklistItem45() }
	val localizationLambda46 = @Composable { LocalizationChecklistItem46() }
	val localizationLambda47 = @Composable { LocalizationChecklistItem47() }
	val localizationLambda48 = @Composable { LocalizationChecklistItem48() }
	val localizationLambda49 = @Composable { LocalizationChecklistItem49() }
	val localizationLambda50 = @Composable { LocalizationChecklistItem50() }
	val localizationLambda51 = @Composable { LocalizationChecklistItem51() }
	val localizationLambda52 = @Composable { LocalizationChecklistItem52() }
	val localizationLambda53 = @Composable { LocalizationChecklistItem53() }
	val localizationLambda54 = @Composable { LocalizationChecklistItem54() }
	val localizationLambda55 = @Composable { LocalizationChecklistItem55() }
	val localizationLambda56 = @Composable { LocalizationChecklistItem56() }
	val localizationLambda57 = @Composable { LocalizationChecklistItem57() }
	val localizationLambda58 = @Composable { LocalizationChecklistItem58() }
	val localizationLambda59 = @Composable { LocalizationChecklistItem59() }
	val localizationLambda60 = @Composable { LocalizationChecklistItem60() }
	val localizationLambda61 = @Composable { LocalizationChecklistItem61() }
	val localizationLambda62 = @Composable { LocalizationChecklistItem62() }
	val localizationLambda63 = @Composable { LocalizationChecklistItem63() }
	val localizationLambda64 = @Composable { LocalizationChecklistItem64() }
	val localizationLambda65 = @Composable { LocalizationChecklistItem65() }
	val localizationLambda66 = @Composable { LocalizationChecklistItem66() }
	val localizationLambda67 = @Composable { LocalizationChecklistItem67() }
}
