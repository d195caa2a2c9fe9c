// Stand-in for the media engine constant set com.renvozo.library.mtmediakit.core.MTMediaStatus (native SDK, not shipped): the constants the code names.
package com.renvozo.library.mtmediakit.core

enum class MTMediaStatus { NONE, CREATE, INIT, PREVIEW, SAVE }
