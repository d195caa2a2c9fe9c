/*
 * Builds clickable text buttons on top of Material 3 Button, in two forms: one with a solid Color
 * fill and one with a Brush fill. The solid form gives the same colour to the clipped modifier and
 * to the Button container. The brush form paints a clipped Box and lays a transparent Button over
 * it. Each FromResource variant resolves a string id with stringResource and passes the other
 * arguments through unchanged. RoundedCornerShape reads the Float value of corner as pixels, so a
 * value of 5f looks smaller on denser screens.
 */
package com.nordadex.beautyplusvideo.composable

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nordadex.androidx.ui.compose.text.Text

/**
 * 通用按钮（使用资源id作为文字）
 */
@Composable
fun primaryButtonFromResource(@StringRes text: Int, textColor: Color, background: Color, modifier: Modifier = Modifier, fontSize: TextUnit = 15.sp, fontWeight: FontWeight = FontWeight.Normal, padding: PaddingValues = PaddingValues(0.dp),corner: Float = 0f, onClick: () -> Unit) {
    primaryButton(text = stringResource(text), textColor = textColor, background = background, modifier = modifier, fontSize = fontSize, fontWeight = fontWeight, padding = padding, corner = corner, onClick = onClick)
}

/**
 * 通用按钮
 */
@Composable
fun primaryButton(text: String, textColor: Color, background: Color, modifier: Modifier = Modifier, fontSize: TextUnit = 15.sp, fontWeight: FontWeight = FontWeight.Normal, padding: PaddingValues = PaddingValues(0.dp), corner: Float = 0f, onClick: () -> Unit) {
    // The clip comes before background, so the fill stays inside the rounded rectangle.
    // containerColor is the same colour, so the Button's own default shape blends in and corner
    // sets the visible outline.
    Button(
        // 外部点击
        onClick = onClick,
        // 形状、背景
        modifier = modifier.clip(RoundedCornerShape(corner)).background(background),
        // 背景色、文字颜色
        colors = ButtonDefaults.buttonColors(containerColor = background, contentColor = textColor),
        // 背景与文字的距离
        contentPadding = padding
    ) {
        Text(
            text = text, fontSize = fontSize, fontWeight = fontWeight
        )
    }
}

/**
 * 通用按钮
 */
@Composable
fun primaryButtonWithBackground(text: String, textColor: Color, background: Brush, modifier: Modifier = Modifier, fontSize: TextUnit = 15.sp, fontWeight: FontWeight = FontWeight.Normal, textAlign: TextAlign? = null, padding: PaddingValues = PaddingValues(0.dp), corner: Float = 0f, onClick: () -> Unit) {
    // The caller's modifier sizes and rounds this Box. The brush is drawn here because
    // containerColor takes only a Color.
    Box(modifier = modifier.clip(RoundedCornerShape(corner)).background(background), contentAlignment = Alignment.TopStart) {
        // fillMaxSize makes the Button, and its click area, cover the Box. If modifier gives no
        // bounded size, the Button expands to the parent's maximum size.
        Button(
            // 外部点击
            onClick = onClick,
            modifier = Modifier.fillMaxSize(),
            // 透明背景，渐变由外层绘制
            colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent, contentColor = textColor),
            // 背景与文字的距离
            contentPadding = padding
        ) {
            // Centres the label in the padded area. textAlign only changes how wrapped lines line
            // up within the text's own width.
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(
                    text = text, fontSize = fontSize, fontWeight = fontWeight, textAlign = textAlign
                )
            }

        }
    }
}

/**
 * 通用按钮（使用资源id作为文字）
 */
@Composable
fun primaryButtonWithBackgroundFromResource(@StringRes text: Int, textColor: Color, background: Brush, modifier: Modifier = Modifier, fontSize: TextUnit = 15.sp, fontWeight: FontWeight = FontWeight.Normal, padding: PaddingValues = PaddingValues(0.dp), corner: Float = 0f, onClick: () -> Unit) {
    // textAlign is not passed on, so labels taken from resources keep the default null alignment.
    primaryButtonWithBackground(text = stringResource(text), textColor = textColor, background = background, modifier = modifier, fontSize = fontSize, fontWeight = fontWeight, padding = padding, corner = corner, onClick = onClick)
}
