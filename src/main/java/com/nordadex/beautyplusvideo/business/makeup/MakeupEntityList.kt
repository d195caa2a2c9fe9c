package com.nordadex.beautyplusvideo.business.makeup

import androidx.compose.runtime.Immutable
import com.nordadex.beautyplusvideo.data.database.entity.MakeUpEntity

/**
 * Written from its callers (MakeupStateHolder.makeupData, MakeupEntityFlow, MakeupEntitySortingCollector,
 * RememberedDownloadCollector): one snapshot of the makeup list, handed to the screen as a single value.
 */
@Immutable
class MakeupEntityList(val list: List<MakeUpEntity>)
