package com.nordadex.androidx.ui.compose.layout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** A horizontal band this many dp high that fills the width (a gap between the rows of a column). */
@Composable
fun Float.horizontalSpacer() = HorizontalSpacer(height = this.dp)

/** A vertical band this many dp wide that fills the height (a gap between the items of a row). */
@Composable
fun Float.verticalSpacer() = VerticalSpacer(width = this.dp)

/** A gap of [height] dp between the items of a column. */
@Composable
@JvmName("verticalSpacerOfHeight")
fun verticalSpacer(height: Float) = Spacer(modifier = Modifier.height(height.dp))

/** A gap of [height] between the items of a column, filled with [color]. */
@Composable
fun VSpacer(height: Dp, color: Color = Color.Transparent) =
    Spacer(modifier = Modifier.fillMaxWidth().height(height).background(color))

/** A gap of [width] between the items of a row, filled with [color]. */
@Composable
fun HSpacer(width: Dp, color: Color = Color.Transparent) =
    Spacer(modifier = Modifier.fillMaxHeight().width(width).background(color))

/** A gap of [height] between the items of a column. */
@Composable
@JvmName("verticalSpacerOfDpHeight")
fun verticalSpacer(height: Dp) = Spacer(modifier = Modifier.height(height))

/** A gap of this height between the items of a column. */
@Composable
fun Dp.verticalSpacer() = Spacer(modifier = Modifier.height(this))

/** A gap of this width between the items of a row. */
@Composable
fun Dp.horizontalSpacer() = Spacer(modifier = Modifier.width(this))
