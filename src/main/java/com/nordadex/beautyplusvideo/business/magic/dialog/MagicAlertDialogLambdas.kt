/*
 * Holds standalone composable content for the magic prompt dialog: a delete icon, the pages of a
 * guide pager, and two full-screen wrappers that show MagicPromptDialogView with its flag set to
 * true or false. The pager lambda receives the page index and builds a separate ConstraintLayout
 * for each known index, so pages share no layout or state. The wrappers center the dialog on a
 * dark gray background that fills the available space and pass empty callbacks, so nothing happens
 * on interaction.
 */
package com.nordadex.beautyplusvideo.business.magic.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.nordadex.androidx.ui.compose.icon.IconFontRes
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.style.AppTheme

/**
 * Draws a glyph from the icon-font string resource at 22sp, tinted with the primary text color.
 */
internal val delete_iconLambda: @Composable () -> Unit = {
    IconFontRes(
        resId = R.string.ic_ig_search_delete,
        tint = AppTheme.colors.textPrimary,
        fontSize = 22.sp,
    )
}

// Guide pages shown in the dialog's pager: page 0 and page 1.
internal val pagerLambda: @Composable PagerScope.(Int) -> Unit = @Composable {
    // Page 0 shows a gradient title, a small image at the top end, and a wide image at the bottom.
    if (it == 0) {
        ConstraintLayout(modifier = Modifier.fillMaxSize()) {
            // Creates one reference per child; each child must bind its reference through
            // constrainAs to be placed.
            val (title, image1, image2) = createRefs()
            // The brush runs from Offset.Zero to an infinite x with y at 0, which Compose reads as
            // the right edge of the text's drawing area, so the gradient runs horizontally across
            // the whole text.
            Text(
                text = stringResource(id = R.string.copy_ai_bg_guide_message_1),
                modifier = Modifier
                    .padding(horizontal = 32.dp)
                    .fillMaxWidth()
                    .constrainAs(title) {
                        // Linking start and end to the parent centers the title horizontally,
                        // while the 32dp padding keeps it inset from both edges.
                        linkTo(start = parent.start, end = parent.end)
                        top.linkTo(anchor = parent.top, margin = 26.dp)
                    },
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    brush = Brush.linearGradient(
                        colors = AppTheme.colors.gradientColors,
                        start = Offset.Zero,
                        end = Offset.Infinite.copy(y = 0f)
                    )
                )
            )
            // This 40dp image is pinned 11dp below the top and 17dp from the end.
            Image(
                painter = painterResource(id = R.drawable.ic_magic_prompt_image1),
                contentDescription = null,
                modifier = Modifier
                    .size(40.dp)
                    .constrainAs(image1) {
                        top.linkTo(anchor = parent.top, margin = 11.dp)
                        end.linkTo(anchor = parent.end, margin = 17.dp)
                    }
            )
            Image(
                painter = painterResource(id = R.drawable.ic_magic_prompt_image2),
                contentDescription = null,
                modifier = Modifier
                    .size(width = 242.dp, height = 118.dp)
                    .constrainAs(image2) {
                        // This 242x118dp image sits centered 20dp above the bottom, the same
                        // placement as the second image on page 1, so it stays in place when the
                        // pages change.
                        linkTo(start = parent.start, end = parent.end)
                        bottom.linkTo(anchor = parent.bottom, margin = 20.dp)
                    }
            )
        }
    }
    // This is a separate if rather than an else branch, so any index other than 0 or 1 renders an
    // empty page.
    if (it == 1) {
        ConstraintLayout(modifier = Modifier.fillMaxSize()) {
            val (image1, image2) = createRefs()
            // Page 1 has no title; a 214x75dp image is centered 23dp below the top.
            Image(
                painter = painterResource(id = R.drawable.ic_magic_prompt_image3_light),
                contentDescription = null,
                modifier = Modifier
                    .width(214.dp)
                    .height(75.dp)
                    .constrainAs(image1) {
                        linkTo(start = parent.start, end = parent.end)
                        top.linkTo(anchor = parent.top, margin = 23.dp)
                    }
            )
            Image(
                painter = painterResource(id = R.drawable.ic_magic_prompt_image2),
                contentDescription = null,
                modifier = Modifier
                    .size(width = 242.dp, height = 118.dp)
                    .constrainAs(image2) {
                        linkTo(start = parent.start, end = parent.end)
                        bottom.linkTo(anchor = parent.bottom, margin = 20.dp)
                    }
            )
        }
    }
}
internal val trueDialogLambda: @Composable () -> Unit = {
    Box(modifier = Modifier.fillMaxSize().background(Color.DarkGray), contentAlignment = Alignment.Center) {
        // Passes true with two no-op callbacks, so the dialog only shows its layout for that flag.
        MagicPromptDialogView(true, {}, {})
    }
}
internal val falseDialogLambda: @Composable () -> Unit = {
    Box(modifier = Modifier.fillMaxSize().background(Color.DarkGray), contentAlignment = Alignment.Center) {
        // Same as the wrapper above, except the flag is false.
        MagicPromptDialogView(false, {}, {})
    }
}
