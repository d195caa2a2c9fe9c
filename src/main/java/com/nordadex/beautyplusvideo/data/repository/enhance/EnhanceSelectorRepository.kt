package com.nordadex.beautyplusvideo.data.repository.enhance

import com.nordadex.androidx.arch.core.data.repository.Repository
import com.nordadex.beautyplusvideo.data.datasource.preferences.BooleanPreferences
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 视频增强模块数据管理
 * @property commonDisposablePreferences BooleanPreferences
 */

@Singleton
class EnhanceSelectorRepository @Inject constructor(
    internal val commonDisposablePreferences: BooleanPreferences
):Repository("enhance_selector_repository", 1){

}
