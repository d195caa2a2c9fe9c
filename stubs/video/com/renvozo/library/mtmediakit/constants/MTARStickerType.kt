// Stand-in for the media engine constant set com.renvozo.library.mtmediakit.constants.MTARStickerType (native SDK, not shipped): the constants the code names.
package com.renvozo.library.mtmediakit.constants

enum class MTARStickerType { TYPE_AR_STICKER, TYPE_CLIP_STICKER, TYPE_CUSTOMER_STICKER, TYPE_FRAME_STICKER }
