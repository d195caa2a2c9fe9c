package com.nordadex.beautyplusvideo.business.task

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import com.nordadex.androidx.ui.compose.text.Text

/** The app's [Text] under the name the task list calls it with. */
@Composable
fun ModernText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
) = Text(text = text, modifier = modifier, color = color, fontSize = fontSize)
