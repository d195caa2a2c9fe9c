// Stand-in for the media engine constant set com.renvozo.library.mtmediakit.detection.DetectRangeType (native SDK, not shipped): the constants the code names.
package com.renvozo.library.mtmediakit.detection

enum class DetectRangeType { CLIP_OR_PIP, ONLY_RES }
