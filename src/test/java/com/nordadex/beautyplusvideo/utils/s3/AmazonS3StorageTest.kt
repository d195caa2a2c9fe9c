/*
 * Gets a storage config from getS3Config, signed with the server's key and secret, for the bucket
 * bv-local, then uploads 300 bytes through AmazonS3Storage and the AWS transfer listener. The test
 * pumps the main looper while waiting for a final state, then downloads the object from
 * download_endpoint plus bucket and key and compares it byte for byte.
 */
package com.nordadex.beautyplusvideo.utils.s3

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.nordadex.beautyplusvideo.BvTestRunner
import java.io.ByteArrayInputStream
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import standin.cloud.CloudModules
import standin.cloud.CloudStandIn

/** Upload to storage: signed STS config from the stand-in, then the AWS SDK's PUT to its S3 side. */
@RunWith(BvTestRunner::class)
class AmazonS3StorageTest {

    private val standIn = CloudModules.start()

    @Test
    fun fileIsStoredWhereTheConfigSays() {
        val config = runBlocking { AmazonS3Storage.getS3Config(CloudStandIn.SIGN_KEY, CloudStandIn.SIGN_SECRET, "bv-local") }!!
        val storage = AmazonS3Storage().apply {
            init(RuntimeEnvironment.getApplication(), config, CloudStandIn.SIGN_KEY, CloudStandIn.SIGN_SECRET)
        }
        // it.toByte() wraps, so bytes 256..299 repeat 0..43 and every byte value appears at least
        // once.
        val bytes = ByteArray(300) { it.toByte() }
        val done = CountDownLatch(1)
        var finalState: TransferState? = null
        storage.uploadFile("vmake/cloudservice/android/Enhance/Images/a.jpg", ByteArrayInputStream(bytes))
            .setTransferListener(object : TransferListener {
                override fun onStateChanged(id: Int, state: TransferState) {
                    // Only COMPLETED and FAILED trip the latch; on onError finalState stays null
                    // and the assertion below fails.
                    if (state == TransferState.COMPLETED || state == TransferState.FAILED) { finalState = state; done.countDown() }
                }
                override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {}
                override fun onError(id: Int, ex: Exception) { done.countDown() }
            })
        val deadline = System.currentTimeMillis() + 20_000
        // Each missed 50 ms wait idles the main looper so callbacks posted there can run; the loop
        // stops at the latch or after 20 s.
        while (!done.await(50, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < deadline) ShadowLooper.idleMainLooper()

        assertEquals(TransferState.COMPLETED, finalState)
        val stored = URL("${config.download_endpoint}/bv-local/vmake/cloudservice/android/Enhance/Images/a.jpg").readBytes()
        assertArrayEquals(bytes, stored)
    }
}
