package com.nordadex.kmp.duffle

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import org.json.JSONObject

/**
 * Client of the material/config service ("Duffle"): asks for the material list of one category, or
 * for the popup list, and hands back the service's answer with its update marker. The list itself is
 * returned as JSON text for the caller to parse.
 */
class Duffle private constructor(builder: Builder) {
    var platform: Platform = builder.platform
    var isBeta: Boolean = builder.isBeta
    var phrase: String? = builder.phrase
    private val httpClient: HttpClient = builder.httpClient ?: HttpClient()
    private val baseUrl: String = builder.baseUrl.trimEnd('/')
    private val logger: Any? = builder.logger
    private val loggable: Any? = builder.loggable

    /** One answer of the service: [data] is the list as JSON text, null when the service sent none. */
    class Response(val code: Int, val message: String, val update: String, val data: String?)

    class Builder {
        var platform: Platform = Platform.ANDROID
        var isBeta: Boolean = false
        var phrase: String? = null
        var httpClient: HttpClient? = null
        /** The host's logger and its on/off gate; kept for the host, this client writes no log. */
        var logger: Any? = null
        var loggable: Any? = null
        var baseUrl: String = Duffle.baseUrl

        fun build(): Duffle = Duffle(this)
    }

    suspend fun start(type: MaterialType, appVersion: String, countryCode: String, language: String): Response =
        fetch("material/${type.value}", appVersion, countryCode, language)

    suspend fun startPopup(appVersion: String, countryCode: String, language: String): Response =
        fetch("popup", appVersion, countryCode, language)

    private suspend fun fetch(path: String, appVersion: String, countryCode: String, language: String): Response {
        val url = "$baseUrl/v1/$path"
        return try {
            val response = httpClient.get(url) {
                parameter("platform", platform.value)
                parameter("beta", isBeta)
                phrase?.let { parameter("phrase", it) }
                parameter("app_version", appVersion)
                parameter("country", countryCode)
                parameter("language", language)
            }
            val text = response.bodyAsText()
            if (!response.status.isSuccess()) {
                return Response(response.status.value, text, "", null)
            }
            val json = JSONObject(text)
            Response(
                json.optInt("code"),
                json.optString("message"),
                json.optString("update"),
                if (json.isNull("data")) null else json.get("data").toString(),
            )
        } catch (e: Exception) {
            Response(-1, e.toString(), "", null)
        }
    }

    companion object {
        /** Where the service listens; set by whoever starts the app against a given service. */
        @JvmStatic
        var baseUrl: String = "http://127.0.0.1:18640"
    }
}
