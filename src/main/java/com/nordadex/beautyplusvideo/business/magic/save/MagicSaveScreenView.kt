/*
 * Renders the result screen of the magic flow: a large preview of the selected image, a row of
 * thumbnails for every entry in the list, and a save button and a second action button beneath
 * them. MagicSaveScreenContent receives the image states, the selected index, the lock flag and
 * the click callbacks from its caller, and reports each tap back through those callbacks instead
 * of acting on it. The preview size is derived from two measured sizes, the decoded bitmap size
 * and the space left for it, so the large image is not drawn until both are known and non-zero.
 * MagicSaveScreenView feeds it a copied asset and a selection held by MagicSaveStateHolder, while
 * the second preview passes an empty list.
 */
package com.nordadex.beautyplusvideo.business.magic.save

import android.net.Uri
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.rememberFittedPainter
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.subscription.SubAnalyticsSource
import com.nordadex.beautyplusvideo.composable.ScreenScaffold
import com.nordadex.beautyplusvideo.composable.TopBarContentType
import com.nordadex.beautyplusvideo.composable.TopBarWithResIds
import com.nordadex.beautyplusvideo.style.AppTheme
import com.nordadex.beautyplusvideo.utils.BitmapUtils
import com.nordadex.beautyplusvideo.utils.FileUtil
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import org.koin.androidx.compose.koinViewModel
import java.io.File
import java.io.FileOutputStream

/**
 * Preview that builds real content: it copies a bundled asset into the cache directory once, then
 * shows four entries that all point at that one file, with the selection read from and sent to
 * MagicSaveStateHolder obtained through Koin.
 */
@Preview
@Composable
internal fun MagicSaveScreenView() {
    val context = LocalContext.current
    // The path object is rebuilt on every recomposition, but the copy below only runs when the
    // file is missing, so later runs reuse the cached copy.
    val testFile = File(context.cacheDir, "magic_test.png")
    // Gates the content until the copy step has finished, so Uri.fromFile is only built once the
    // file is in place.
    val success = remember {
        mutableStateOf(false)
    }
    // The holder exposes the selected index as a flow; collecting it here recomposes the screen
    // whenever clickItem changes it.
    val holder = koinViewModel<MagicSaveStateHolder>()
    val selectedIndex by holder.selectedIndex.collectAsState()
    // Keyed on Unit, so the copy runs once when the composable enters the composition and not
    // again on recomposition.
    LaunchedEffect(key1 = Unit) {
        // 这里是复制一张图片到指定位置
        if (!testFile.exists()) {
            // Creates the cache directory if needed, since FileOutputStream does not create
            // missing parent folders.
            testFile.parentFile?.let {
                if (!it.exists()) {
                    it.mkdirs()
                }
            }
            // The asset input stream is closed by use once FileUtil.copyFile returns.
            context.resources.assets.open("images/img_pro_light.png").use {
                val outputStream = FileOutputStream(testFile)
                FileUtil.copyFile(it, outputStream)
            }
        }
        // Set even when the file already existed, so a later visit shows the content without
        // copying again.
        success.value = true
    }
    // Until the flag is set nothing at all is rendered, not even the top bar.
    if (success.value) {
        val uri = Uri.fromFile(testFile)
        // All four entries are SuccessState with the same Uri, so every thumbnail loads the same
        // image and none shows the loading placeholder.
        val dataList = arrayListOf<MagicSaveStateHolder.ImageState>(
            MagicSaveStateHolder.ImageState.SuccessState(uri),
            MagicSaveStateHolder.ImageState.SuccessState(uri),
            MagicSaveStateHolder.ImageState.SuccessState(uri),
            MagicSaveStateHolder.ImageState.SuccessState(uri)
        )
        // isLocked is true and the source is AI_REPLACE, so index 0 shows the watermark with a
        // plain save label, and indices 1 to 3 show the lock overlay and the subscribe label.
        MagicSaveScreenContent(
            onBackButtonClick = { },
            onHomeButtonClick = { },
            onSaveButtonClick = { },
            onTryAgainButtonClick = { },
            onUnlockClick = { },
            dataList = dataList,
            source = SubAnalyticsSource.AI_REPLACE,
            selectedIndex = selectedIndex,
            onItemClick = {
                holder.clickItem(it)
            },
            isLocked = true
        )
    }
}

/**
 * Screen body that reads dataList, selectedIndex, isLocked and source to decide what to draw and
 * reports taps through the callbacks. An index outside dataList yields a null Uri, so no new
 * bitmap size is read for it.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun MagicSaveScreenContent(
    onBackButtonClick: () -> Unit,
    onHomeButtonClick: () -> Unit,
    onSaveButtonClick: () -> Unit,
    onTryAgainButtonClick: () -> Unit,
    onUnlockClick: () -> Unit,
    dataList: List<MagicSaveStateHolder.ImageState>,
    source: SubAnalyticsSource = SubAnalyticsSource.MAGIC_BG,
    selectedIndex: Int = 0,
    backgroundColor: Color = AppTheme.getColors().screenBackground,
    onItemClick: (Int) -> Unit,
    isLocked: Boolean = false
) {
    // The top bar wires the start icon to onBackButtonClick and the end icon to onHomeButtonClick,
    // and both bar and page use the theme's page background color.
    ScreenScaffold(
        topBar = {
            TopBarWithResIds(
                title = R.string.copy_preview,
                startIcon = R.string.ic_all_left,
                endIcon = R.string.ic_tab_home,
                onStartClick = onBackButtonClick,
                onEndClick = onHomeButtonClick,
                startContentType = TopBarContentType.ICON_BUTTON,
                endContentType = TopBarContentType.ICON_BUTTON,
                backgroundColor = AppTheme.getColors().pageBackground
            )
        },
        content = {
            val selectedUri = (dataList.getOrElse(selectedIndex) {
                // getOrElse returns null for an index outside dataList, and the safe cast also
                // yields null for any state that is not SuccessState, so selectedUri is null in
                // both cases.
                null
            } as? MagicSaveStateHolder.ImageState.SuccessState)?.uri
            // 第一张之外的图片在未解锁时需要解锁
            val isLockedItem = selectedIndex != 0 && isLocked
            val imageSize = remember {
                // Pixel size of the decoded bitmap; stays Zero until the effect below reads it.
                mutableStateOf(IntSize.Zero)
            }
            LaunchedEffect(key1 = selectedUri) {
                selectedUri?.let {
                    val bitmapSize = BitmapUtils.getBitmapSize(it)
                    // A null result from BitmapUtils.getBitmapSize becomes 0 by 0, which makes
                    // realSize zero and hides the large preview.
                    imageSize.value = IntSize(bitmapSize?.x ?: 0, bitmapSize?.y ?: 0)
                }
            }
            val imageMaxSize = remember {
                // Pixel size of the area the preview may fill, written by onSizeChanged on the
                // weighted Box below.
                mutableStateOf(IntSize.Zero)
            }
            // 按图片宽高比在可用区域内计算显示尺寸
            val realSize by remember {
                // derivedStateOf recomputes when either size state changes and only recomposes its
                // readers when the resulting IntSize differs.
                derivedStateOf {
                    val maxWidth = imageMaxSize.value.width
                    val maxHeight = imageMaxSize.value.height
                    val realWidth = imageSize.value.width
                    val realHeight = imageSize.value.height
                    // With a zero height this is 0/0, which is NaN; every comparison with NaN is
                    // false, so the else branch runs and NaN.toInt() gives 0, the zero size the
                    // draw check below skips.
                    val ratio = realWidth.toFloat() / realHeight.toFloat()
                    // Fit inside the area: if the area is relatively narrower than the image,
                    // width is the limit. Example: area 1000 by 1500 (ratio 0.67), image 2000 by
                    // 1000 (ratio 2.0); 0.67 < 2.0, so width 1000 and height 1000 / 2.0 = 500.
                    if (maxWidth.toFloat() / maxHeight.toFloat() < ratio) {
                        val w = maxWidth.toFloat()
                        val h = (w / ratio).toFloat()
                        IntSize(w.toInt(), h.toInt())
                    } else {
                        // Otherwise height is the limit. Example: same area, image 500 by 1000
                        // (ratio 0.5); 0.67 < 0.5 is false, so height 1500 and width 1500 * 0.5 =
                        // 750.
                        val h = maxHeight
                        val w = (h * ratio).toFloat()
                        IntSize(w.toInt(), h.toInt())
                    }
                }
            }
            Column(
                modifier = Modifier
                    .padding(it)
                    .fillMaxSize()
                    .background(AppTheme.getColors().pageBackground)
            ) {
                Spacer(modifier = Modifier.height(8.dp))
                // Takes all vertical space left after the fixed-height rows and spacers through
                // weight, so the preview grows or shrinks with the screen.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1.0f)
                        .padding(horizontal = 20.dp)
                        .onSizeChanged {
                            // onSizeChanged comes after padding in the chain, so the reported size
                            // already excludes the 20 dp side padding.
                            imageMaxSize.value = it
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // Nothing is drawn until both the bitmap size and the available area are known
                    // and non-zero.
                    if (realSize.width != 0 && realSize.height != 0) {
                        // realSize is in pixels, so it is converted to dp with the current
                        // density; the Box then has the image's aspect ratio.
                        val density = LocalDensity.current
                        Box(
                            modifier = Modifier
                                .size(with(density) { DpSize(realSize.width.toDp(), realSize.height.toDp()) })
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null
                                ) {
                                    // Taps on the large image only act on a locked entry; on other
                                    // entries the click does nothing and, with indication null,
                                    // shows no ripple.
                                    if (isLockedItem) {
                                        onUnlockClick.invoke()
                                    }
                                }
                        ) {
                            // rememberFittedPainter receives the Uri, the pixel size and the lock
                            // flag; a null result leaves only the overlays below.
                            val painter = rememberFittedPainter(selectedUri, realSize.width, realSize.height, isLockedItem)
                            if (painter != null) {
                                Image(
                                    painter = painter,
                                    contentDescription = null,
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .clip(RoundedCornerShape(16.dp)),
                                    contentScale = ContentScale.Inside
                                )
                            }
                            // The watermark appears only on the first entry of a locked AI_REPLACE
                            // result, the one locked entry that can still be saved; with other
                            // sources the first locked entry has no watermark.
                            if (source == SubAnalyticsSource.AI_REPLACE && isLocked && selectedIndex == 0) {
                                Image(
                                    painter = painterResource(R.drawable.ic_bv_watermark),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .fillMaxWidth(0.25f)
                                        .align(Alignment.BottomEnd)
                                        .padding(end = 12.dp, bottom = 12.dp)
                                )
                            }
                            // Lock overlay for every entry but the first while isLocked is set;
                            // drawn after the image so it sits on top of it.
                            if (isLockedItem) {
                                Column(
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .padding(horizontal = 24.dp),
                                    verticalArrangement = Arrangement.Center,
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    Image(
                                        painter = painterResource(R.drawable.ic_lock_white),
                                        contentDescription = null,
                                        modifier = Modifier.size(32.dp)
                                    )
                                    Spacer(modifier = Modifier.height(16.dp))
                                    // This Text takes a string resource id as its first argument.
                                    Text(
                                        R.string.copy_unlock_another,
                                        color = AppTheme.getColors().overlayText,
                                        fontSize = 18.sp,
                                        fontWeight = FontWeight.W300,
                                        textAlign = TextAlign.Center,
                                        lineHeight = 21.sp
                                    )
                                }
                            }
                        }
                    }
                }
                Spacer(modifier = Modifier.height(12.dp))
                // Thumbnail strip: each entry gets weight 1, so n entries split the width evenly
                // after the 14 dp gaps; an empty list leaves the row blank.
                Row(
                    modifier = Modifier
                        .height(112.dp)
                        .fillMaxWidth()
                        .padding(horizontal = 16.5.dp),
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    dataList.forEachIndexed { index, state ->
                        Box(
                            modifier = Modifier
                                .weight(1.0f)
                                .height(103.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            // The bordered Surface fills the cell and the image box below is inset
                            // 4 dp, so the border shows as a frame around the selected thumbnail.
                            if (index == selectedIndex) {
                                Surface(
                                    modifier = Modifier.fillMaxSize(),
                                    shape = RoundedCornerShape(10.dp),
                                    border = BorderStroke(1.5f.dp, AppTheme.getColors().selectedBorder)
                                ) {
                                }
                            }
                            Box(
                                modifier = Modifier
                                    .padding(4.dp)
                                    .fillMaxSize()
                                    .clip(RoundedCornerShape(8.dp))
                                    .clickable {
                                        // Only reports the index; the highlight moves when the
                                        // caller passes the new selectedIndex back in.
                                        onItemClick(index)
                                    }
                            ) {
                                val uri = (state as? MagicSaveStateHolder.ImageState.SuccessState)?.uri
                                // A Uri exists only for SuccessState; every other state shows the
                                // placeholder with a progress icon.
                                if (uri != null) {
                                    GlideImage(
                                        model = uri,
                                        contentDescription = null,
                                        modifier = Modifier.fillMaxSize(),
                                        contentScale = ContentScale.Crop
                                    )
                                } else {
                                    Box(
                                        modifier = Modifier
                                            .fillMaxSize()
                                            .background(AppTheme.getColors().placeholderBackground)
                                    ) {
                                        Image(
                                            painter = painterResource(R.drawable.ic_magic_image_placeholder),
                                            contentDescription = null,
                                            modifier = Modifier
                                                .size(30.dp)
                                                .align(Alignment.Center)
                                        )
                                        // 加载中时进度图标持续旋转，失败时不旋转
                                        val progress = if (state is MagicSaveStateHolder.ImageState.FailedState) {
                                            // FailedState keeps the icon still at 0 degrees.
                                            0f
                                        } else {
                                            // Keyed on state, so a new state object starts again
                                            // from false and the spin restarts.
                                            val startRotate = remember(state) {
                                                mutableStateOf(false)
                                            }
                                            // On the first frame the target is 0, so nothing
                                            // moves; once startRotate is true the target becomes
                                            // 360 and the infinite tween turns the icon once every
                                            // 1000 ms, restarting from 0 each turn.
                                            val angle by animateIntAsState(
                                                targetValue = if (startRotate.value) 360 else 0,
                                                animationSpec = infiniteRepeatable(
                                                    animation = tween(durationMillis = 1000, easing = LinearEasing),
                                                    repeatMode = RepeatMode.Restart
                                                )
                                            )
                                            // Written during composition, which triggers one
                                            // recomposition that switches the target to 360; later
                                            // writes of true change nothing.
                                            startRotate.value = true
                                            angle.toFloat()
                                        }
                                        Image(
                                            painter = painterResource(R.drawable.ic_download_progress),
                                            contentDescription = null,
                                            modifier = Modifier
                                                .size(16.dp)
                                                .align(Alignment.BottomEnd)
                                                .padding(end = 4.dp, bottom = 4.dp)
                                                .rotate(progress)
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                Spacer(modifier = Modifier.height(12.dp))
                // Weights 5 and 3 split the row after the 8 dp gap, so the save button gets 5/8 of
                // it and the second button 3/8.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .padding(horizontal = 16.dp)
                ) {
                    // onSaveButtonClick is called whatever canSave is; only the label and the tag
                    // differ, so the caller decides between saving and subscribing. The container
                    // is transparent so the gradient background, clipped to 8 dp corners, shows as
                    // the button face.
                    Button(
                        onClick = onSaveButtonClick,
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(5.0f)
                            .clip(RoundedCornerShape(8.dp))
                            .background(Brush.horizontalGradient(AppTheme.getColors().buttonGradient)),
                        colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent)
                    ) {
                        // canSave is true when nothing is locked, or when the source is AI_REPLACE
                        // and the first entry is selected. Example: isLocked true, AI_REPLACE,
                        // index 0 gives true; index 2 gives false; MAGIC_BG with isLocked gives
                        // false at every index.
                        val canSave = !(isLocked && (source != SubAnalyticsSource.AI_REPLACE || selectedIndex != 0))
                        Box(
                            modifier = Modifier
                                .weight(1.0f)
                                .fillMaxHeight(),
                            contentAlignment = Alignment.Center
                        ) {
                            // Long translations may wrap to two lines and shrink in 0.5 sp steps
                            // to fit the box.
                            Text(
                                text = if (canSave) {
                                    stringResource(R.string.copy_save)
                                } else {
                                    stringResource(R.string.copy_sub_to_save)
                                },
                                color = AppTheme.getColors().buttonAccent,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Light,
                                textAlign = TextAlign.Center,
                                lineHeight = 18.sp,
                                maxLines = 2,
                                autoSize = true,
                                autoSizeStep = 0.5.sp
                            )
                        }
                        // The pro tag only accompanies the subscribe label.
                        if (!canSave) {
                            Spacer(modifier = Modifier.width(5.dp))
                            Image(
                                painter = painterResource(R.drawable.ic_transparent_pro_tag),
                                contentDescription = null,
                                modifier = Modifier
                                    .width(24.dp)
                                    .height(13.dp)
                            )
                        }
                    }
                    Spacer(modifier = Modifier.width(8.dp))
                    // Second action, calling onTryAgainButtonClick, with the accent color as its
                    // solid background.
                    Button(
                        onClick = onTryAgainButtonClick,
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(3.0f),
                        shape = RoundedCornerShape(8.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = AppTheme.getColors().buttonAccent),
                        contentPadding = PaddingValues(16.dp, 8.dp, 16.dp, 8.dp)
                    ) {
                        Text(
                            text = stringResource(R.string.copy_unlock_another),
                            fontSize = 18.sp
                        )
                    }
                }
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    )
}

/**
 * Preview with an empty list: selectedUri is null, so the large preview stays hidden and the
 * thumbnail row is empty; the defaults leave the screen unlocked with source MAGIC_BG, so the
 * button shows the plain save label.
 */
@Preview
@Composable
internal fun MagicSaveScreenView_Preview() {
    val list = arrayListOf<MagicSaveStateHolder.ImageState>()
    MagicSaveScreenContent(
        onBackButtonClick = { },
        onHomeButtonClick = { },
        onSaveButtonClick = { },
        onTryAgainButtonClick = { },
        dataList = list,
        onItemClick = {},
        onUnlockClick = {}
    )
}
