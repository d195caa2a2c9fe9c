package com.nordadex.beautyplusvideo.style

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.nordadex.beautyplusvideo.R

/** The font of button labels. */
val ButtonsFont: FontFamily = FontFamily(Font(R.font.buttons_font))
