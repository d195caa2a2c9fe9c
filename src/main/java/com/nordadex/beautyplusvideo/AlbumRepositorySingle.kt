/*
 * Assembles an AlbumRepository from three dependencies resolved out of the Koin scope: an Android
 * Context, a MediaProvider and a BooleanPreferences instance.
 */
package com.nordadex.beautyplusvideo

import android.content.Context
import com.nordadex.androidx.arch.core.data.datasource.media.MediaProvider
import com.nordadex.beautyplusvideo.data.datasource.preferences.BooleanPreferences
import com.nordadex.beautyplusvideo.data.repository.AlbumRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AlbumRepositorySingle : Function2<Scope, ParametersHolder, AlbumRepository> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): AlbumRepository {
        // Each get call resolves by the declared type, so every one of these three types must be
        // registered or Koin throws before construction.
        val context: Context = scope.get()
        val mediaProvider: MediaProvider = scope.get()
        val prefs: BooleanPreferences = scope.get()
        return AlbumRepository(
            context,
            mediaProvider,
            prefs
        )
    }
}
