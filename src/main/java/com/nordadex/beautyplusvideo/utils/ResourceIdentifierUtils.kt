/*
 * Looks up a string resource ID by name; getIdentifier returns 0 if none exists.
 */
package com.nordadex.beautyplusvideo.utils

import android.content.Context
import com.nordadex.androidx.arch.core.App

fun String.toStringId(context: Context = App.context) =
    context.resources.getIdentifier(this, "string", context.packageName)
