// Stand-in for the media engine constant set com.renvozo.library.mtmediakit.constants.MTMediaTimelineUpdateItem (native SDK, not shipped): the constants the code names.
package com.renvozo.library.mtmediakit.constants

enum class MTMediaTimelineUpdateItem { ALL }
