/*
 * Assembles a MultiTaskRepository from five dependencies resolved from the Koin scope: a
 * MultiTaskDatabase, the image and video enhance repositories, the enhance-setting repository and
 * BooleanPreferences.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.beautyplusvideo.data.database.MultiTaskDatabase
import com.nordadex.beautyplusvideo.data.datasource.preferences.BooleanPreferences
import com.nordadex.beautyplusvideo.data.repository.enhance.EnhanceSettingRepository
import com.nordadex.beautyplusvideo.data.repository.enhance.ImageEnhanceRepository
import com.nordadex.beautyplusvideo.data.repository.enhance.VideoEnhanceRepository
import com.nordadex.beautyplusvideo.multitasking.MultiTaskRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MultiTaskRepositorySingle : Function2<Scope, ParametersHolder, MultiTaskRepository> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): MultiTaskRepository {
        val db: MultiTaskDatabase = scope.get()
        // These repositories are themselves resolved through Koin, so building this repository can
        // trigger their creation, and their definitions must be registered first.
        val imageEnhance = scope.get<ImageEnhanceRepository>()
        val videoEnhance = scope.get<VideoEnhanceRepository>()
        val enhanceSetting = scope.get<EnhanceSettingRepository>()
        val prefs = scope.get<BooleanPreferences>()
        // The constructor takes its arguments by position, so the order here has to match its
        // parameter list.
        return MultiTaskRepository(
            db, imageEnhance, videoEnhance, enhanceSetting, prefs
        )
    }
}
