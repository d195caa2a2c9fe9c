package com.nordadex.konnect.core

import android.content.Context
import androidx.compose.ui.input.pointer.q_2
import androidx.startup.Initializer

/**
 * Run by androidx.startup at app start; stores the context the analytics engine needs.
 */
class PlatformInitializer: Initializer<Unit> {
  override fun create(context: Context) {
    q_2.j = context
  }

  override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
