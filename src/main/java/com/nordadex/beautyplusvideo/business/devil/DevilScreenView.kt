/*
 * Builds a Compose debug screen that shows a selectable GID, a set of override toggles and a set
 * of rows that forward clicks, plus the small animated switch those toggles use. The subscription
 * and India toggles are controlled by the caller through parameters and callbacks. The Russia,
 * Japan and location toggles read state from a Koin-provided DevilStateHolder and write back
 * through its setters. DevilSwitch keeps no checked state of its own: it draws the value it is
 * given and, on tap, reports the inverted value, so the owner must store it for the switch to
 * change.
 */
package com.nordadex.beautyplusvideo.business.devil

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.nordadex.androidx.ui.compose.layout.verticalSpacer
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.settings.composable.SettingItemWithSubtitle
import com.nordadex.beautyplusvideo.composable.ScreenScaffold
import com.nordadex.beautyplusvideo.composable.TopBarContentType
import com.nordadex.beautyplusvideo.composable.TopBarWithTextContent
import com.nordadex.beautyplusvideo.style.AppTheme
import org.koin.androidx.compose.koinViewModel

/**
 * Stateless for the caller-owned values: toggling subscription or India only invokes the callback,
 * so the switch stays put until the caller passes the new value back in.
 */
@Composable
fun DevilScreenView(
    overseaGid: String,
    isForceSubscribed: Boolean,
    isForceIndia: Boolean,
    onBackButtonClick: () -> Unit,
    onLocalizationChecklistItemClick: () -> Unit,
    onViewChecklistItemClick: () -> Unit,
    onMaterialEnvItemClick: () -> Unit,
    onDebugEnvItemClick: () -> Unit,
    onForceSubscribedStatusChanged: (Boolean) -> Unit,
    onLanguageClick: () -> Unit,
    onForceIndiaChanged: (Boolean) -> Unit,
) {
    // Resolved through Koin per view-model owner, so the state below survives recomposition
    // without being passed in.
    val devilViewModel = koinViewModel<DevilStateHolder>()

    // collectAsState subscribes to the view model's flows, so any setter call recomposes the
    // matching switch with the new value.
    val isForceRussia by devilViewModel.isForceRussia.collectAsState()
    val isForceJP by devilViewModel.isForceJP.collectAsState()
    val isUseDevilLocation by devilViewModel.isUseDevilLocation.collectAsState()

    ScreenScaffold(
        topBar = {
            TopBarWithTextContent(
                title = "小恶魔",
                leftIcon = stringResource(R.string.ic_all_left),
                onLeftIconClick = onBackButtonClick,
                leftContentType = TopBarContentType.ICON_BUTTON,
                containerColor = AppTheme.colors.background,
            )
        }
    ) { insets ->
        Column(modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background)
            .padding(insets)
            .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.Start
        ) {
            Row (
                modifier = Modifier
                    .fillMaxWidth()
                    .height(54.dp)
                    .padding(start = 18.dp, end = 18.dp),
                verticalAlignment = Alignment.CenterVertically
            ){
                Text("GID:", fontSize = 17.sp, fontWeight = FontWeight.Bold)
                10f.verticalSpacer()
                // SelectionContainer lets the GID value be long-pressed and copied; the label
                // beside it stays outside and cannot be selected.
                SelectionContainer {
                    Text(overseaGid, fontSize = 17.sp)
                }
            }
            SettingItemWithSubtitle(title = "强制订阅状态",
            ) {
                DevilSwitch(
                    checked = isForceSubscribed,
                    onCheckChanged = onForceSubscribedStatusChanged
                )
            }

            // Unlike the caller-owned toggles, this one writes straight to the view model, and the
            // flow collected above drives the redraw.
            SettingItemWithSubtitle(title = "使用小恶魔的地区",
            ){
                DevilSwitch(
                    checked = isUseDevilLocation,
                    onCheckChanged = { checked -> devilViewModel.setUseDevilLocation(checked) }
                )
            }

            SettingItemWithSubtitle(title = "强制印度地区"
            ) {
                DevilSwitch(
                    checked = isForceIndia,
                    onCheckChanged = onForceIndiaChanged
                )
            }

            SettingItemWithSubtitle(title = "强制俄罗斯地区"
            ) {
                DevilSwitch(
                    checked = isForceRussia,
                    onCheckChanged = { checked -> devilViewModel.setForceRussia(checked) }
                )
            }

            SettingItemWithSubtitle(title = "强制日本地区"
            ) {
                DevilSwitch(
                    checked = isForceJP,
                    onCheckChanged = { checked -> devilViewModel.setForceJP(checked) }
                )
            }

            // These rows pass only a callback and no content, so they act as plain navigation
            // entries.
            SettingItemWithSubtitle (title = "翻译核对",
                callback = onLocalizationChecklistItemClick)

            SettingItemWithSubtitle (title = "UI 核对",
                callback = onViewChecklistItemClick)

            SettingItemWithSubtitle(title = "素材环境切换",
                callback = onMaterialEnvItemClick)

            SettingItemWithSubtitle(title = "测试环境",
                callback = onDebugEnvItemClick)

            SettingItemWithSubtitle(title = "语言切换",
                callback = onLanguageClick)
        }
    }
}

/**
 * Sizes are plain floats read as dp. The scale graphics layer doubles how it is drawn without
 * changing the 20×10 dp it takes in layout.
 */
@Composable
fun DevilSwitch(
    scale: Float = 2f,
    width: Float = 20f,
    height: Float = 10f,
    strokeWidth: Float = 1f,
    gapBetweenThumbAndTrackEdge: Float = 2f,
    checked: Boolean,
    onCheckChanged: ((Boolean) -> Unit)? = null
) {

    // With the defaults this is 10 / 2 − 2 = 3 dp, which leaves a 2 dp gap above and below the
    // thumb.
    val thumbRadius = (height / 2) - gapBetweenThumbAndTrackEdge

    // pointerInput(Unit) below starts its tap handler only once. Reading through this updated
    // state lets a later tap see the current checked value rather than the one captured at first
    // composition.
    val checkedState = rememberUpdatedState(checked)

    // To move thumb, we need to calculate the position (along x axis)
    val animatePosition by animateFloatAsState(
        targetValue = if (checkedState.value)
            with(LocalDensity.current) { (width - thumbRadius - gapBetweenThumbAndTrackEdge).dp.toPx() }
        else
            with(LocalDensity.current) { (thumbRadius + gapBetweenThumbAndTrackEdge).dp.toPx() }
    )

    // Checked uses the theme's gradient. Unchecked uses two identical grey stops, so its brush
    // draws a flat grey.
    var checkedColors = AppTheme.colors.gradientColors
    var unCheckColors = listOf(Color(color = 0xFFE0E0E0), Color(color = 0xFFE0E0E0))

    // Canvas that draws the track and thumb
    Canvas(modifier = Modifier
        .size(width = width.dp, height = height.dp)
        .scale(scale)
        .pointerInput(Unit) {
            // Taps anywhere on the canvas toggle the switch; there is no drag handling.
            detectTapGestures {
                // This asks the owner for the opposite value and changes nothing locally. With a
                // null callback the tap is ignored.
                onCheckChanged?.invoke(!checkedState.value)
            }
        }
    ) {
        // Stroke style draws only the track outline. With the default 10 dp height, a 10 dp corner
        // radius gives fully rounded ends.
        drawRoundRect(
            brush = Brush.linearGradient(colors = if (checked) checkedColors else unCheckColors),
            topLeft = Offset(0f, 0f),
            size = size,
            cornerRadius = CornerRadius(10.dp.toPx()),
            style = Stroke(width = strokeWidth.dp.toPx())
        )

        // The centre x comes from the animated value. With the defaults it moves between 3 + 2 = 5
        // dp (unchecked) and 20 − 3 − 2 = 15 dp (checked), in pixels, and the centre y stays at
        // mid-height.
        drawCircle(
            brush =Brush.linearGradient(colors = if (checked) checkedColors else unCheckColors) ,
            radius = thumbRadius.dp.toPx(),
            center = Offset(x = animatePosition, y = size.height / 2),
            alpha = 1f,
            style = Fill,
        )
    }
}
