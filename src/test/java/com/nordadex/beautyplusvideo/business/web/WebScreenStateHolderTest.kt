/*
 * Runs the app's start and asks the WebScreenStateHolder from Koin to send a feedback mail from a
 * bare activity, then reads back the intent that activity started. With a mail app registered for
 * mailto SENDTO, the result is a chooser. It wraps a SEND intent aimed at that app, with the
 * support address and a body carrying the app version and subscription status. With no mail app,
 * nothing is started.
 */
package com.nordadex.beautyplusvideo.business.web

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.startup.AppInitializer
import com.nordadex.beautyplusvideo.BvInitializer
import com.nordadex.beautyplusvideo.BvTestRunner
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Settings' feedback row and the web screen's mail button: a mail to support, offered to the mail apps. */
@RunWith(BvTestRunner::class)
class WebScreenStateHolderTest {

    /**
     * Idles the main looper up to 100 times, 50 ms apart, and returns the first activity started.
     * It returns null after about 5 s.
     */
    private fun sendFeedback(): Intent? {
        val app = RuntimeEnvironment.getApplication()
        AppInitializer.getInstance(app).initializeComponent(BvInitializer::class.java)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        GlobalContext.get().get<WebScreenStateHolder>().sendFeedbackEmail(activity)
        // The mail's text waits on the stored billing values, read off the main thread.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    @Test
    fun feedbackMailGoesToTheMailAppWithTheDeviceAndSubscriptionLines() {
        // This activity exists only in the shadow package manager. Its mailto SENDTO filter is the
        // sole difference between the two tests.
        val mailApp = ComponentName("org.example.mail", "org.example.mail.Compose")
        shadowOf(RuntimeEnvironment.getApplication().packageManager).apply {
            addActivityIfNotPresent(mailApp)
            addIntentFilterForActivity(mailApp, IntentFilter(Intent.ACTION_SENDTO).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("mailto")
            })
        }
        val chooser = sendFeedback()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals(mailApp, mail.component)
        assertArrayEquals(arrayOf("support@mail.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        val text = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        // Passing the text as the message makes a failure print the whole mail body.
        assertTrue(text, text.contains("App version: 2.1.300") && text.contains("Subscription status: false"))
    }

    @Test
    fun withoutAMailAppNothingIsStarted() {
        assertNull(sendFeedback())
    }
}
