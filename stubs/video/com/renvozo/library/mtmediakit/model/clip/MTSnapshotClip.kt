// Stand-in for the media engine's snapshot clip (com.renvozo...model.clip.MTSnapshotClip): a frame of another
// clip, named by that clip's special id.
package com.renvozo.library.mtmediakit.model.clip

import com.renvozo.library.mtmediakit.constants.MTMediaClipType

open class MTSnapshotClip : MTSingleMediaClip(MTMediaClipType.TYPE_SNAPSHOT) {
    var targetClipSpecialId: String? = null
    var snapshotMode: Int = 0
    /** Whether the snapshot follows its target's parameters. */
    var syncParams: Boolean = true
    fun enableSyncPrams(): Boolean = syncParams
}
