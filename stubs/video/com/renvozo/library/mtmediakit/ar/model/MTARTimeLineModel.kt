// Stand-in for the media kit's AR timeline model (com.renvozo.library.mtmediakit.ar.model.MTARTimeLineModel): the saved
// form of an AR timeline, registered under its class tag so a JSON copy comes back as the same kind.
package com.renvozo.library.mtmediakit.ar.model

import com.renvozo.library.mtmediakit.model.timeline.MTCoreTimeLineModel

open class MTARTimeLineModel : MTCoreTimeLineModel()
