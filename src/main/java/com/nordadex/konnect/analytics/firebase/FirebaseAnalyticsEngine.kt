/*
 * Sends analytics events and user properties to Firebase Analytics. logEvent flattens an event's
 * typed maps into a Bundle. Each put method stores a user property as its string form, and remove
 * clears one by setting it to null. Every call goes through the lazily created firebaseAnalytics
 * instance, so the platform context must be set beforehand.
 */
package com.nordadex.konnect.analytics.firebase

import android.os.Bundle
import androidx.compose.ui.input.pointer.PlatformContext
import com.google.firebase.analytics.FirebaseAnalytics
import com.nordadex.konnect.analytics.core.AnalyticsEvent
import com.nordadex.konnect.analytics.core.AnalyticsLogger

class FirebaseAnalyticsEngine: AnalyticsLogger {

  /**
   * Created on first use, so PlatformInitializer must have set the context before any event or property
   * is sent; otherwise this throws.
   */
  val firebaseAnalytics by lazy {
    FirebaseAnalytics.getInstance(
      PlatformContext.context ?: throw UninitializedPropertyAccessException("lateinit property context has not been initialized")
    )
  }

  override fun logEvent(event: AnalyticsEvent) {
    // Maps are copied in a fixed order, so a key present in two maps keeps the value from the
    // later one, with strings written last.
    val params = Bundle().apply {
      event.booleanParams.forEach {
        this.putBoolean(it.key, it.value)
      }
      event.doubleParams.forEach {
        this.putDouble(it.key, it.value)
      }
      event.floatParams.forEach {
        this.putFloat(it.key, it.value)
      }
      event.intParams.forEach {
        this.putInt(it.key, it.value)
      }
      event.longParams.forEach {
        this.putLong(it.key, it.value)
      }
      event.stringParams.forEach {
        this.putString(it.key, it.value)
      }
    }
    firebaseAnalytics.logEvent(event.name, params)
  }

  override fun putBoolean(key: String, value: Boolean) {
    // Firebase user properties hold strings, so true is stored as "true". The numeric setters use
    // the same toString form.
    firebaseAnalytics.setUserProperty(key, value.toString())
  }

  override fun putDouble(key: String, value: Double) {
    firebaseAnalytics.setUserProperty(key, value.toString())
  }

  override fun putFloat(key: String, value: Float) {
    firebaseAnalytics.setUserProperty(key, value.toString())
  }

  override fun putInt(key: String, value: Int) {
    firebaseAnalytics.setUserProperty(key, value.toString())
  }

  override fun putLong(key: String, value: Long) {
    firebaseAnalytics.setUserProperty(key, value.toString())
  }

  override fun putString(key: String, value: String) {
    firebaseAnalytics.setUserProperty(key, value)
  }

  override fun remove(key: String) {
    firebaseAnalytics.setUserProperty(key, null)
  }
}
