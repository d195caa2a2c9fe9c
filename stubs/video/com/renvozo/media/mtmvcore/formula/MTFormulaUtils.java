// Stand-in for the engine's formula helper (com.renvozo.media.mtmvcore.formula.MTFormulaUtils): the model family
// name a track is tagged with, from its family number.
package com.renvozo.media.mtmvcore.formula;

public final class MTFormulaUtils {
    private MTFormulaUtils() {}

    public static String convertMTFormulaFamilyToString(int family) {
        return "MTFormulaFamily_" + family;
    }
}
