/*
 * Builds one shared set of 57 composable lambda instances. Each wraps the INSTANCE of its matching
 * ViewChecklistLambda class and carries an integer key and a false tracked flag. The file-level
 * suppressions let this code call composableLambdaInstance and use ComposableLambdaImpl, which the
 * Compose runtime keeps internal. They also let public fields expose that internal type. Every
 * field is assigned by the object's initializer in the order written, the first time any member of
 * the object is read. After that, each read returns the same instance until someone reassigns the
 * field, so callers can reuse one lambda object rather than allocating a new one on each pass.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PROPERTY_TYPE")
package com.nordadex.androidx.arch.fragment.compose.devil

import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.composableLambdaInstance

// Holds the view checklist's composable lambdas as shared singleton instances.
object `ComposableSingletons$ViewChecklistKt` {
    @JvmField
    var viewChecklistLambda1: ComposableLambdaImpl =
        composableLambdaInstance(-1849619389, false, ViewChecklistLambda1.INSTANCE) as ComposableLambdaImpl
    /**
     * Fields follow the text order of their names, so Lambda10 through Lambda19 sit between
     * Lambda1 and Lambda2. Any INSTANCE first touched here is therefore loaded in this listed
     * order, not in numeric order.
     */
    @JvmField
    var viewChecklistLambda10: ComposableLambdaImpl =
        composableLambdaInstance(-666603865, false, ViewChecklistLambda10.INSTANCE) as ComposableLambdaImpl
    @JvmField
    var viewChecklistLambda11: ComposableLambdaImpl =
        composableLambdaInstance(-1328193338, false, ViewChecklistLambda11.INSTANCE) as ComposableLambdaImpl
    @JvmField
    var viewChecklistLambda12: ComposableLambdaImpl =
        composableLambdaInstance(-701644180, false, ViewChecklistLambda12.INSTANCE) as ComposableLambdaImpl
    @JvmField
    var viewChecklistLambda13: ComposableLambdaImpl =
        composableLambdaInstance(-1989782811, false, ViewChecklistLambda13.INSTANCE) as ComposableLambdaImpl
    @JvmField
    var viewChecklistLambda14: ComposableLambdaImpl =
        composableLambdaInstance(635117967, false, ViewChecklistLambda14.INSTANCE) as ComposableLambdaImpl
    @JvmField
    var viewChecklistLambda15: ComposableLambdaImpl =
        composableLambdaInstance(-26471506, false, ViewChecklistLambda15.INSTANCE) as ComposableLambdaImpl
    @JvmField
    var viewChecklistLambda16: ComposableLambdaImpl =
        composableLambdaInstance(-688060979, false, ViewChecklistLambda16.INSTANCE) as ComposableLambdaImpl
    @JvmField
    var viewChecklistLambda17: ComposableLambdaImpl =
        composableLambdaInstance(-1349650452, false, ViewChecklistLambda17.INSTANCE) as ComposableLambdaImpl
    @JvmField
    var viewChecklistLambda18: ComposableLambdaImpl =
        composableLambdaInstance(-2011239925, false, ViewChecklistLambda18.INSTANCE) as ComposableLambdaImpl
    @JvmField
    var viewChecklistLambda19: ComposableLambdaImpl =
        composableLambdaInstance(1622137898, false, ViewChecklistLambda19.INSTANCE) as ComposableLambdaImpl
    /**
     * Lambda2 appears only after Lambda19 under the same text ordering. A new field can be
     * inserted anywhere without shifting the other keys, because each key is written out literally
     * rather than computed from its position.
     */
    @JvmField
    var viewChecklistLambda2: ComposableLambdaImpl =
        composableLambdaInstance(-1699392668, false, ViewChecklistLambda2.INSTANCE) as ComposableLambdaImpl
    @JvmField
    var viewChecklistLambda20: ComposableLambdaImpl =
        composableLambdaInstance(960548425, false, ViewChecklistLambda20.INSTANCE) as ComposableLambdaImpl
    @JvmField
    var viewChecklistLambda21: ComposableLambdaImpl =
        composableLambdaInstance(298958952, false, ViewChecklistLambda21.INSTANCE) as ComposableLambdaImpl
    @JvmField
    var viewChecklistLambda22: ComposableLambdaImpl =
        composableLambdaInstance(-362630521, false, ViewChecklistLambda22.INSTANCE) as ComposableLambdaImpl
    @JvmField
    var viewChecklistLambda23: ComposableLambdaImpl =
        composableLambdaInstance(-1363233653, false, ViewChecklistLambda23.INSTANCE) as ComposableLambdaImpl
    @JvmField
    var viewChecklistLambda24: ComposableLambdaImpl =
        composableLambdaInstance(-1024219994, false, ViewChecklistLambda24.INSTANCE) as ComposableLambdaImpl
    @JvmField
    var viewChecklistLambda25: ComposableLambdaImpl =
        composableLambdaInstance(1600680784, false, ViewChecklistLambda25.INSTANCE) as ComposableLambdaImpl
    @JvmField
    var viewChecklistLambda26: ComposableLambdaImpl =
        composableLambdaInstance(939091311, false, ViewChecklistLambda26.INSTANCE) as ComposableLambdaImpl
    @JvmField
    var viewChecklistLambda27: ComposableLambdaImpl =
        composableLambdaInstance(277501838, false, ViewChecklistLambda27.INSTANCE) as ComposableLambdaImpl
    @JvmField
    var viewChecklistLambda28: ComposableLambdaImpl =
        composableLambdaInstance(-384087635, false, ViewChecklistLambda28.INSTANCE) as ComposableLambdaImpl
    @JvmField
    var viewChecklistLambda29: ComposableLambdaImpl =
        composableLambdaInstance(-1045677108, false, ViewChecklistLambda29.INSTANCE) as ComposableLambdaImpl
    /**
     * Being a var, this field, like every sibling, can be reassigned at run time. A reassignment
     * replaces the instance that every later reader sees, while code that already holds the old
     * reference keeps using it.
     */
    @JvmField
    var viewChecklistLambda3: ComposableLambdaImpl =
        composableLambdaInstance(-330444850, false, ViewChecklistLambda3.INSTANCE) as ComposableLambdaImpl
    @JvmField
    var viewChecklistLambda30: ComposableLambdaImpl =
        composableLambdaInstance(-1707266581, false, ViewChecklistLambda30.INSTANCE) as ComposableLambdaImpl
    @JvmField
    var viewChecklistLambda31: ComposableLambdaImpl =
        composableLambdaInstance(1926111242, false, ViewChecklistLambda31.INSTANCE) as ComposableLambdaImpl
    @JvmField
    var viewChecklistLambda32: ComposableLambdaImpl =
        composableLambdaInstance(1264521769, false, ViewChecklistLambda32.INSTANCE) as ComposableLambdaImpl
    @JvmField
    var viewChecklistLambda33: ComposableLambdaImpl =
        composableLambdaInstance(602932296, false, ViewChecklistLambda33.INSTANCE) as ComposableLambdaImpl
    @JvmField
    var viewChecklistLambda34: ComposableLambdaImpl =
        composableLambdaInstance(-2024823126, false, ViewChecklistLambda34.INSTANCE) as ComposableLambdaImpl
    @JvmField
    var viewChecklistLambda35: ComposableLambdaImpl =
        composableLambdaInstance(-58657177, false, ViewChecklistLambda35.INSTANCE) as ComposableLambdaImpl
    @JvmField
    var viewChecklistLambda36: ComposableLambdaImpl =
        composableLambdaInstance(-1728723695, false, ViewChecklistLambda36.INSTANCE) as ComposableLambdaImpl
    @JvmField
    var viewChecklistLambda37: ComposableLambdaImpl =
        composableLambdaInstance(1904654128, false, ViewChecklistLambda37.INSTANCE) as ComposableLambdaImpl
    @JvmField
    var viewChecklistLambda38: ComposableLambdaImpl =
        composableLambdaInstance(1243064655, false, ViewChecklistLambda38.INSTANCE) as ComposableLambdaImpl
    @JvmField
    var viewChecklistLambda39: ComposableLambdaImpl =
        composableLambdaInstance(581475182, false, ViewChecklistLambda39.INSTANCE) as ComposableLambdaImpl
    /**
     * The false second argument is the tracked flag given to composableLambdaInstance, and none of
     * the 57 calls here passes true.
     */
    @JvmField
    var viewChecklistLambda4: ComposableLambdaImpl =
        composableLambdaInstance(-992034323, false, ViewChecklistLambda4.INSTANCE) as ComposableLambdaImpl
    @JvmField
    var viewChecklistLambda40: ComposableLambdaImpl =
        composableLambdaInstance(-80114291, false, ViewChecklistLambda40.INSTANCE) as ComposableLambdaImpl
    @JvmField
    var viewChecklistLambda41: ComposableLambdaImpl =
        composableLambdaInstance(-741703764, false, ViewChecklistLambda41.INSTANCE) as ComposableLambdaImpl
    @JvmField
    var viewChecklistLambda42: ComposableLambdaImpl =
        composableLambdaInstance(-1403293237, false, ViewChecklistLambda42.INSTANCE) as ComposableLambdaImpl
    @JvmField
    var viewChecklistLambda43: ComposableLambdaImpl =
        composableLambdaInstance(-2064882710, false, ViewChecklistLambda43.INSTANCE) as ComposableLambdaImpl
    @JvmField
    var viewChecklistLambda44: ComposableLambdaImpl =
        composableLambdaInstance(1568495113, false, ViewChecklistLambda44.INSTANCE) as ComposableLambdaImpl
    /**
     * Lambda45's key 1608554697 is close to Lambda25's 1600680784 but not equal to it. Every key
     * in this object is distinct, which keeps the groups these lambdas open apart from one
     * another.
     */
    @JvmField
    var viewChecklistLambda45: ComposableLambdaImpl =
        composableLambdaInstance(1608554697, false, ViewChecklistLambda45.INSTANCE) as ComposableLambdaImpl
    @JvmField
    var viewChecklistLambda46: ComposableLambdaImpl =
        composableLambdaInstance(906905640, false, ViewChecklistLambda46.INSTANCE) as ComposableLambdaImpl
    @JvmField
    var viewChecklistLambda47: ComposableLambdaImpl =
        composableLambdaInstance(-763160878, false, ViewChecklistLambda47.INSTANCE) as ComposableLambdaImpl
    @JvmField
    var viewChecklistLambda48: ComposableLambdaImpl =
        composableLambdaInstance(-1424750351, false, ViewChecklistLambda48.INSTANCE) as ComposableLambdaImpl
    @JvmField
    var viewChecklistLambda49: ComposableLambdaImpl =
        composableLambdaInstance(-2086339824, false, ViewChecklistLambda49.INSTANCE) as ComposableLambdaImpl
    /**
     * Lambda5 starts the final two-digit run of the text ordering, which ends at Lambda57.
     */
    @JvmField
    var viewChecklistLambda5: ComposableLambdaImpl =
        composableLambdaInstance(-1653623796, false, ViewChecklistLambda5.INSTANCE) as ComposableLambdaImpl
    @JvmField
    var viewChecklistLambda50: ComposableLambdaImpl =
        composableLambdaInstance(1547037999, false, ViewChecklistLambda50.INSTANCE) as ComposableLambdaImpl
    @JvmField
    var viewChecklistLambda51: ComposableLambdaImpl =
        composableLambdaInstance(885448526, false, ViewChecklistLambda51.INSTANCE) as ComposableLambdaImpl
    @JvmField
    var viewChecklistLambda52: ComposableLambdaImpl =
        composableLambdaInstance(223859053, false, ViewChecklistLambda52.INSTANCE) as ComposableLambdaImpl
    @JvmField
    var viewChecklistLambda53: ComposableLambdaImpl =
        composableLambdaInstance(-437730420, false, ViewChecklistLambda53.INSTANCE) as ComposableLambdaImpl
    @JvmField
    var viewChecklistLambda54: ComposableLambdaImpl =
        composableLambdaInstance(946965224, false, ViewChecklistLambda54.INSTANCE) as ComposableLambdaImpl
    @JvmField
    var viewChecklistLambda55: ComposableLambdaImpl =
        composableLambdaInstance(285375751, false, ViewChecklistLambda55.INSTANCE) as ComposableLambdaImpl
    @JvmField
    var viewChecklistLambda56: ComposableLambdaImpl =
        composableLambdaInstance(-376213722, false, ViewChecklistLambda56.INSTANCE) as ComposableLambdaImpl
    @JvmField
    var viewChecklistLambda57: ComposableLambdaImpl =
        composableLambdaInstance(-1037803195, false, ViewChecklistLambda57.INSTANCE) as ComposableLambdaImpl
    /**
     * Lambda6 through Lambda9 close the list because single-digit names above 5 sort after every
     * name beginning with 5.
     */
    @JvmField
    var viewChecklistLambda6: ComposableLambdaImpl =
        composableLambdaInstance(1979754027, false, ViewChecklistLambda6.INSTANCE) as ComposableLambdaImpl
    @JvmField
    var viewChecklistLambda7: ComposableLambdaImpl =
        composableLambdaInstance(1318164554, false, ViewChecklistLambda7.INSTANCE) as ComposableLambdaImpl
    @JvmField
    var viewChecklistLambda8: ComposableLambdaImpl =
        composableLambdaInstance(656575081, false, ViewChecklistLambda8.INSTANCE) as ComposableLambdaImpl
    /**
     * This last initializer completes construction of the object. If any earlier INSTANCE access
     * or cast throws, the JVM fails the whole initialization with ExceptionInInitializerError, and
     * later accesses to the object fail with NoClassDefFoundError.
     */
    @JvmField
    var viewChecklistLambda9: ComposableLambdaImpl =
        composableLambdaInstance(-5014392, false, ViewChecklistLambda9.INSTANCE) as ComposableLambdaImpl
}
