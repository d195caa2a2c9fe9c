package com.nordadex.beautyplusvideo.business.makeup

import ui.unit.c_2

internal class DensityDpLambda1(private val density: c_2) : (Int) -> Int {
    override fun invoke(value: Int): Int {
        // The argument is ignored; the result is always density.P0(54).
        return density.P0(54)
    }

}
