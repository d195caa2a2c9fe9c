/*
 * Modifier element that carries inspector info and a composable factory building a Modifier from
 * its receiver.
 */
package androidx.compose.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.InspectorValueInfo

internal class ComposedElement(
    inspectorInfo: InspectorInfo.() -> Unit,
    val factory: @Composable Modifier.() -> Modifier
) : InspectorValueInfo(inspectorInfo), Modifier.Element
