/*
 * Fetches material or popup data through one lazily built Duffle client and turns each raw string
 * response into a DuffleResponseData result wrapped in a one-value Flow. Before each request,
 * request and requestPopup write platform, isBeta and phrase onto that shared client. Those
 * settings therefore remain on the client until the next call changes them. The caller's useCase
 * parses the response, and the outcome becomes Success or Failure.
 */
package com.nordadex.beautyplusvideo.data.datasource.api.duffle

import androidx.compose.ui.AppModules
import com.nordadex.konnect.logger.Logger
import preferences.BasePreferences
import com.nordadex.androidx.arch.core.App
import com.nordadex.beautyplusvideo.utils.LanguageUtil
import com.nordadex.beautyplusvideo.utils.LocationUtils
import com.nordadex.kmp.duffle.Duffle
import com.nordadex.kmp.duffle.DuffleLogGate
import com.nordadex.kmp.duffle.MaterialType
import com.nordadex.kmp.duffle.Platform
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * @Description: 素材
 **/
class DuffleApi : BasePreferences() {

    /**
     * Built on first access: beta mode and log gating follow the app debug flag, and every later
     * call reuses this one instance.
     */
    private val duffle: Lazy<Duffle> = lazy {
        Duffle.Builder().also {
            it.platform = Platform.ANDROID
            it.isBeta = App.appConfig.isDebug
            it.httpClient = AppModules.httpModule().httpClient
            it.logger = Logger
            it.loggable = DuffleLogGate(App.appConfig.isDebug)
        }.build()
    }

    /**
     * Reading value triggers the lazy build once, so settings changed through the returned object
     * persist across calls.
     */
    fun getDuffle(): Duffle {
        return duffle.value
    }

    /**
     * Values are positional, so their meaning follows DuffleConfig's constructor order; country
     * code and language are looked up on each call.
     */
    fun createParams(): DuffleConfig {
        return DuffleConfig(
            if (App.appConfig.isDebug) true else false,
            true,
            false,
            null,
            "2.1.300",
            LocationUtils.getCountryCode(),
            LanguageUtil.getLanguage(App.context, true)
        )
    }


    /**
     * start runs in the caller's coroutine context; flowOn only moves the emission to IO, not the
     * network call.
     */
    suspend fun <T> request(
        useCase: (String) -> T?,
        materialType: MaterialType,
        params: DuffleConfig
    ): Flow<DuffleResponseData<T>> {
        getDuffle().apply {
            this.platform =
                if (params.enableAndroidEnv) Platform.ANDROID else Platform.IOS
            this.isBeta = params.enableDebugEnv
            // The phrase is reset to null when pre-env is off, so an earlier pre-env code does not
            // carry into this request.
            this.phrase = if (params.enablePreEnv) params.preEnvCode else null
        }

        val response =
            getDuffle().start(materialType, params.appVersion, params.countryCode, params.language)
        val data = response.data
        // The response is parsed once here; the flow only emits the prepared result
        val responseData: DuffleResponseData<T> = if (data == null || data.isEmpty()) {
            DuffleResponseData.Failure(response.code, response.message, response.update)
        } else {
            val result = useCase(data)
            if (result != null) {
                DuffleResponseData.Success(response.code, response.message, response.update, result)
            } else {
                DuffleResponseData.Failure(response.code, response.message, response.update)
            }
        }
        // The result is computed before the Flow exists, so each collection re-emits it without
        // another network call.
        return flow {
            emit(responseData)
        }.flowOn(Dispatchers.IO)
    }

    suspend fun <T> requestPopup(
        useCase: (String) -> T?,
        params: DuffleConfig
    ): Flow<DuffleResponseData<T>> {
        getDuffle().apply {
            this.platform =
                if (params.enableAndroidEnv) Platform.ANDROID else Platform.IOS
            this.isBeta = params.enableDebugEnv
            this.phrase = if (params.enablePreEnv) params.preEnvCode else null
        }

        val popupDuffle = getDuffle()
        // Unlike request, the popup call itself is moved to the IO dispatcher.
        val response = withContext(Dispatchers.IO) {
            popupDuffle.startPopup(params.appVersion, params.countryCode, params.language)
        }
        val data = response.data
        // The response is parsed once here; the flow only emits the prepared result
        val responseData: DuffleResponseData<T> = if (data == null || data.isEmpty()) {
            DuffleResponseData.Failure(response.code, response.message, response.update)
        } else {
            val result = useCase(data)
            if (result != null) {
                DuffleResponseData.Success(response.code, response.message, response.update, result)
            } else {
                DuffleResponseData.Failure(response.code, response.message, response.update)
            }
        }
        return flow {
            emit(responseData)
        }.flowOn(Dispatchers.IO)
    }

}
