/*
 * Stores the startup context in PlatformContext via androidx.startup, with no prerequisite
 * initializers, so analytics can reach it later.
 */
package com.nordadex.konnect.core

import android.content.Context
import androidx.compose.ui.input.pointer.PlatformContext
import androidx.startup.Initializer

class PlatformInitializer: Initializer<Unit> {
  override fun create(context: Context) {
    PlatformContext.context = context
  }

  override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
