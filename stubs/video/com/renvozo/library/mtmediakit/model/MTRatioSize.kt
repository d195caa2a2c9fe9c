// Stand-in for the media engine's size pair (com.renvozo...model.MTRatioSize).
package com.renvozo.library.mtmediakit.model

class MTRatioSize(val width: Int, val height: Int)
