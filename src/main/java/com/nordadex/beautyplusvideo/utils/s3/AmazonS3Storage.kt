/*
 * Uploads files and streams to an S3-compatible store and fetches the settings used to reach it.
 * getS3Config sends a signed request to the storage_info URL and parses the reply into
 * S3FileConfig, which init uses to build a client on that upload endpoint and bucket. init must
 * run before uploadFile or cancel, since both use the lateinit transferUtility and would throw
 * otherwise.
 */
package com.nordadex.beautyplusvideo.utils.s3

import android.content.Context
import androidx.compose.ui.AppModules
import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.regions.RegionUtils
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.S3ClientOptions
import com.nordadex.beautyplusvideo.utils.GsonUtils
import com.nordadex.konnect.logger.Logger
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.url
import java.io.File
import java.io.InputStream
import java.io.Serializable

private const val TAG = "AmsS3Client"

class AmazonS3Storage {
    private lateinit var transferUtility: TransferUtility

    fun init(context: Context, s3Config: S3FileConfig, accessKey: String, secretKey: String) {
        val credentials = BasicAWSCredentials(accessKey, secretKey)
        // Path-style access puts the bucket in the URL path instead of the host name, so a custom
        // endpoint without per-bucket subdomains still works.
        val options = S3ClientOptions.builder().setPathStyleAccess(true).build()
        // The region is the SDK default, not S3FileConfig.region; the endpoint set next decides
        // where requests go.
        val s3Client = AmazonS3Client(credentials, RegionUtils.getRegion(Regions.DEFAULT_REGION.getName()))
        s3Client.setEndpoint(s3Config.upload_endpoint)
        s3Client.setS3ClientOptions(options)

        // Sets up the SDK's network-loss handler, which pauses and resumes transfers as
        // connectivity changes, before the transfer utility is built.
        TransferNetworkLossHandler.getInstance(context)
        transferUtility = TransferUtility.builder()
            .context(context.applicationContext)
            .s3Client(s3Client)
            .defaultBucket(s3Config.bucket)
            .build()
    }

    fun uploadFile(key: String, file: File): TransferObserver {
        // Uploads to the default bucket given in init; the returned observer is what cancel takes.
        return transferUtility.upload(key, file)
    }

    fun uploadFile(key: String, inputStream: InputStream?): TransferObserver {
        return transferUtility.upload(key, inputStream)
    }

    fun cancel(transferObserver: TransferObserver?) {
        transferObserver?.let {
            transferUtility.cancel(it.id)
        }
    }

    /**
     * Gson maps JSON keys to these field names, so they must match the storage_info reply.
     */
    data class S3FileConfig(val upload_endpoint: String, val bucket: String, val download_endpoint: String? = null, val region: String? = null) : Serializable

    companion object {
        /** The STS storage_info endpoint: a setting (bv.url.s3.sts), by default the stand-in on this machine. */
        var STORAGE_INFO_URL: String = System.getProperty("bv.url.s3.sts")
            ?: ((System.getProperty("bv.stub.base") ?: "http://127.0.0.1:8765") + "/api/v1/storage_info")

        suspend fun getS3Config(accessKey: String, secretKey: String, bucket: String): S3FileConfig? {
            val signGenerator = SignGenerator()
            val (sign, timestamp, nonce, appKey) = signGenerator.genSign(accessKey, secretKey)

            val client = AppModules.httpModule().httpClient
            val url = "$STORAGE_INFO_URL?bucket=$bucket"
            val response = client.get {
                url(url)
                header("X-Sign", sign)
                header("X-Timestamp", timestamp)
                header("X-Nonce", nonce)
                header("X-App-Key", appKey)
            }

            // Errors reading the body are logged and yield null; an exception from the request
            // itself is outside this try and reaches the caller.
            try {
                val bodyString = response.body<String>()
                Logger.d(TAG) { "s3 body: $bodyString" }
                return GsonUtils.fromJsonNoException(bodyString, S3FileConfig::class.java)
            } catch (e: Exception) {
                Logger.d(TAG) { e.toString() }
            }
            return null
        }
    }
}
