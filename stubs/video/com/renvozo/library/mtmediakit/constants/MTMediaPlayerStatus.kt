// Stand-in for the media engine constant set com.renvozo.library.mtmediakit.constants.MTMediaPlayerStatus (native SDK, not shipped): the constants the code names.
package com.renvozo.library.mtmediakit.constants

enum class MTMediaPlayerStatus { MTMediaPlayerStatusOnPrepare, MTMediaPlayerStatusRenderStart, MTMediaPlayerStatusOnStart, MTMediaPlayerStatusOnPause, MTMediaPlayerStatusOnStop, MTMediaPlayerStatusOnComplete, MTMediaPlayerRenderOnceEnd }
