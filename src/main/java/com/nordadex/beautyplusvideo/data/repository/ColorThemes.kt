package com.nordadex.beautyplusvideo.data.repository

import com.nordadex.beautyplusvideo.style.ColorTheme

/** The theme stored under [rawValue]; an unknown value reads as the default theme. */
operator fun ColorTheme.Companion.invoke(rawValue: String): ColorTheme =
    ColorTheme.entries.firstOrNull { it.rawValue == rawValue } ?: ColorTheme.DEFAULT
