// Stand-in for the media engine's scale pair (com.renvozo...model.ScaleWrap).
package com.renvozo.library.mtmediakit.model

class ScaleWrap(@JvmField val xScale: Float, @JvmField val yScale: Float)
