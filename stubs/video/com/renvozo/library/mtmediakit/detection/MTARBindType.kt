// Stand-in for the media engine constant set com.renvozo.library.mtmediakit.detection.MTARBindType (native SDK, not shipped): the constants the code names.
package com.renvozo.library.mtmediakit.detection

enum class MTARBindType { BIND_CLIP, BIND_PIP }
