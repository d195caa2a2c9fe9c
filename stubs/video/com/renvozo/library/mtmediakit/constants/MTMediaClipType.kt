// Stand-in for the media engine constant set com.renvozo.library.mtmediakit.constants.MTMediaClipType (native SDK, not shipped): the constants the code names.
package com.renvozo.library.mtmediakit.constants

enum class MTMediaClipType { TYPE_VIDEO, TYPE_PHOTO, TYPE_GIF, TYPE_COMPOSITE, TYPE_SNAPSHOT }
