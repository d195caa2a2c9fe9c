// Stand-in for the media engine's speed-ramp segment (com.renvozo...model.MTCurveSpeedRangeModel).
package com.renvozo.library.mtmediakit.model

class MTCurveSpeedRangeModel(val startTime: Long, val endTime: Long, val startSpeed: Float, val endSpeed: Float)
