/*
 * Draws the editor's top bar over a background strip that fills the top inset. When the selected
 * tab reports enabled, the bar slides up by its own 44dp height. VideoTopBarCoverView measures the
 * inset, animates the bar's top margin, registers two listeners with the EditorListenerWrapper,
 * and places TopBar and the strip in a ConstraintLayout. TopBar reads subscription state from a
 * view model scoped to LocalEditModelStoreOwner and formula state from VideoStudioStateHolder,
 * then shows a home button, a locked premium save button or a plain save button. SaveButton offers
 * the same two save looks, chosen by one flag.
 */
package com.nordadex.beautyplusvideo.business.editor.cover

import android.graphics.Bitmap
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.ViewModelStoreOwner
import com.renvozo.library.mtmediakit.constants.MTMediaPlayerStatus
import com.renvozo.media.mtmvcore.MTPerformanceData
import com.nordadex.androidx.ui.compose.icon.IconResFontButton
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.editor.EditorListenerWrapper
import com.nordadex.beautyplusvideo.business.editor.EditorTab
import com.nordadex.beautyplusvideo.business.editor.LocalEditModelStoreOwner
import com.nordadex.beautyplusvideo.business.editor.VideoStudioStateHolder
import com.nordadex.beautyplusvideo.business.editor.EditorActionListener
import com.nordadex.beautyplusvideo.business.subscription.SubscriptionStateHolder
import com.nordadex.beautyplusvideo.style.AppTheme
import app.garsario.listeners.BodyInfo
import app.garsario.listeners.GarsaRioListener
import org.koin.androidx.compose.koinViewModel

/**
 * Lays out the top bar and its background strip. The strip is declared after the bar, so it is
 * drawn on top and covers whatever part of the bar lies inside the inset. All three click
 * callbacks are optional and are only forwarded to TopBar.
 */
@Composable
fun VideoTopBarCoverView(
    paddingValues: PaddingValues,
    modifier: Modifier = Modifier,
    editorListenerWrapper: EditorListenerWrapper,
    studioStateHolder: VideoStudioStateHolder,
    selectTab: EditorTab? = null,
    onClickBack: (() -> Unit)? = null,
    onClickExport: (() -> Unit)? = null,
    onClickHome: (() -> Unit)? = null
) {

    // rememberUpdatedState keeps one State object and refreshes its value on each recomposition,
    // so the animation and the constraint blocks below always read the latest top inset.
    val topBarTop = rememberUpdatedState(paddingValues.calculateTopPadding())

    // A null tab counts as not enabled, so the bar stays at its resting position.
    val isTablTabEnable = rememberUpdatedState(selectTab?.enabled ?: false)
    // The target is the inset minus the bar's 44dp height when enabled, otherwise the inset
    // itself. For example, with a 24dp inset the bar springs between 24dp and -20dp, and at -20dp
    // its whole height lies above the strip's bottom edge.
    val topBarTopAnim = animateDpAsState(
        targetValue = if (isTablTabEnable.value) topBarTop.value - 44.dp else topBarTop.value,
        animationSpec = spring(stiffness = 1500f)
    )

    // Listeners that ignore every editor and player event
    val editorActionListener = remember {
        // Wrapped in remember so the same object survives recompositions and the same instance is
        // handed to the wrapper each time.
        mutableStateOf(object : EditorActionListener {
            override fun onAction() {
            }

            // Returning false reports that this listener does not handle the action.
            override fun canHandle(): Boolean {
                return false
            }
        })
    }
    // Every callback body is empty, so player events delivered to this object have no effect here.
    val garsaRioListener = remember {
        mutableStateOf(object : GarsaRioListener {
            override fun onPrepared() {
            }

            override fun onMessage(p0: Int, p1: String?, p2: Int, p3: Int) {
            }

            override fun onVideoSizeChanged(p0: Int, p1: Int) {
            }

            override fun onProgress(p0: Long, p1: Long) {
            }

            override fun onCompletion() {
            }

            override fun onBufferingUpdate(p0: Long, p1: Long) {
            }

            override fun onStatusChanged(p0: MTMediaPlayerStatus) {
            }

            override fun onError(p0: Int, p1: Int) {
            }

            override fun onStart() {
            }

            override fun onPause() {
            }

            override fun onTimelineUpdate(p0: Long, p1: Long, p2: Long, p3: Long) {
            }

            override fun onStop() {
            }

            override fun onSeekComplete() {
            }

            fun onAudioProgress(p0: Int, p1: Long, p2: Long) {
            }

            override fun onPerformanceData(p0: MTPerformanceData) {
            }

            fun onDecodeFrame(p0: Int) {
            }

            fun onSnapshot(p0: Int, p1: Int, p2: Int) {
            }

            fun onFrameCaptured(p0: Int, p1: Bitmap?) {
            }

            fun onRestart() {
            }

            override fun setSpeed(p0: Float) {

            }

            fun onVolumeChanged(p0: Float, p1: Boolean) {
            }

            fun onThumbnailReady(p0: Int, p1: Bitmap?) {
            }

            fun onDurationChanged(p0: Int, p1: Int) {
            }

            fun onRotationChanged(p0: Int, p1: Int) {
            }

            override fun setClips(bodyInfos: List<BodyInfo>) {
            }

        })
    }

    // These calls run on every recomposition of this function, each time passing the remembered
    // objects held in the two states.
    editorListenerWrapper.addOnBackPressedListener(editorActionListener.value)
    editorListenerWrapper.addGarsaRioListener(garsaRioListener.value)

    ConstraintLayout(
        modifier = modifier.fillMaxSize()
    ) {
        // One reference is for the background strip and one for the bar.
        val (topBackGroundRef, topBarRef) = createRefs()
        Box(
            modifier = Modifier.constrainAs(topBarRef) {
                start.linkTo(parent.start, margin = 12.dp)
                end.linkTo(parent.end, margin = 12.dp)
                // The top margin follows the animated value, so the bar moves while the animation
                // runs.
                top.linkTo(parent.top, margin = topBarTopAnim.value)
                width = Dimension.fillToConstraints
                // This fixed 44dp height matches the amount subtracted from the animation target
                // above.
                height = Dimension.value(44.dp)
            }
        ) {
            TopBar(
                modifier = Modifier.fillMaxSize(),
                selectTab = selectTab,
                onClickBack = onClickBack,
                onClickExport = onClickExport,
                onClickHome = onClickHome,
                holder = studioStateHolder
            )
        }

        Box(
            modifier = Modifier
                .background(
                    color = AppTheme.colors.background
                )
                .constrainAs(topBackGroundRef) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    width = Dimension.fillToConstraints
                    // The strip height is the raw top inset, not the animated value, so the strip
                    // stays still while the bar slides under it.
                    height = Dimension.value(topBarTop.value)
                }
        )
    }
}

/**
 * Builds the bar's contents: a back button at the start, and at the end either a home button or a
 * save button. The save button's style depends on subscription and formula state, and both save
 * variants call onClickExport.
 */
@Composable
fun TopBar(
    modifier: Modifier,
    holder: VideoStudioStateHolder,
    selectTab: EditorTab? = null,
    onClickBack: (() -> Unit)? = null,
    onClickExport: (() -> Unit)? = null,
    onClickHome: (() -> Unit)? = null
) {

    val parent = LocalEditModelStoreOwner.current
    // The owner from LocalEditModelStoreOwner is cast with as, which throws if it is not a
    // ViewModelStoreOwner. Scoping to that owner means this bar gets the SubscriptionStateHolder
    // kept in its store rather than a fresh one.
    val pmStateHolder = koinViewModel<SubscriptionStateHolder>(viewModelStoreOwner = parent as ViewModelStoreOwner)
    // collectAsState makes the bar recompose whenever either flag's flow emits.
    val isSubscriber by pmStateHolder.isSubscriber.collectAsState()
    val isFormulaFree by holder.isFormulaFree.collectAsState()

    Box(
        modifier = modifier
    ) {
        IconResFontButton(
            iconRes = R.string.ic_all_left,
            modifier = Modifier.align(Alignment.CenterStart),
            color = AppTheme.colors.textPrimary,
            fontSize = 28.sp,
            onClick = {
                onClickBack?.invoke()
            }
        )

        // On the secondary menu tab, the save button is replaced by a home button.
        if (selectTab == EditorTab.secondaryMenuTab) {
            IconResFontButton(
                iconRes = R.string.ic_tab_home,
                modifier = Modifier.align(Alignment.CenterEnd),
                color = AppTheme.colors.textPrimary,
                fontSize = 28.sp,
                onClick = {
                    onClickHome?.invoke()
                }
            )
        } else {
            // The locked style appears only when the user is not a subscriber and the formula is
            // not free. For example, subscriber=false with formulaFree=true shows the plain
            // button, and subscriber=true always shows the plain one.
            if (!isSubscriber && !isFormulaFree) {
                // A transparent container with zero content padding lets the gradient Row fill the
                // whole button. Horizontal padding is applied inside the Row instead.
                Button(
                    modifier = Modifier
                        .height(30.dp)
                        .align(Alignment.CenterEnd),
                    enabled = true,
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                    contentPadding = PaddingValues(),
                    onClick = {
                        onClickExport?.invoke()
                    }
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Brush.horizontalGradient(AppTheme.colors.premiumGradient))
                            .padding(PaddingValues(horizontal = 12.dp))
                    ) {
                        // With no content description, accessibility services read only the text
                        // beside this icon.
                        Image(
                            modifier = Modifier.size(16.dp),
                            painter = painterResource(id = R.drawable.ic_subsciber_lock),
                            contentDescription = null
                        )
                        Spacer(modifier = Modifier.width(2.dp))
                        Text(
                            text = stringResource(id = R.string.copy_save),
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
            } else {
                // In the plain save button, the disabled colours never show because enabled is
                // fixed to true.
                TextButton(
                    modifier = Modifier
                        .height(30.dp)
                        .align(Alignment.CenterEnd),
                    enabled = true,
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.textButtonColors(
                        containerColor = AppTheme.colors.primary,
                        contentColor = AppTheme.colors.textPrimary,
                        disabledContainerColor = AppTheme.colors.primary.copy(alpha = 0.5f),
                        disabledContentColor = AppTheme.colors.textPrimary
                    ),
                    contentPadding = PaddingValues(horizontal = 12.dp),
                    onClick = {
                        onClickExport?.invoke()
                    }
                ) {
                    Text(
                        text = stringResource(R.string.copy_save),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }
    }
}

/**
 * A standalone save button with the same two looks as TopBar's save slot, but chosen by a single
 * flag and with the modifier and font size set by the caller. isSubscriber defaults to true, which
 * gives the plain button.
 */
@Composable
fun SaveButton(
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 14.sp,
    isSubscriber: Boolean = true,
    onClick: () -> Unit
) {

    // Formula state plays no part here; only the passed flag decides the look.
    if (isSubscriber) {
        TextButton(
            modifier = modifier,
            enabled = true,
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.textButtonColors(
                containerColor = AppTheme.colors.primary,
                contentColor = AppTheme.colors.textPrimary,
                disabledContainerColor = AppTheme.colors.primary.copy(alpha = 0.5f),
                disabledContentColor = AppTheme.colors.textPrimary
            ),
            contentPadding = PaddingValues(horizontal = 12.dp),
            onClick = { onClick() }
        ) {
            Text(
                text = stringResource(R.string.copy_save),
                fontSize = fontSize,
                fontWeight = FontWeight.Medium
            )
        }
    } else {
        // The non-subscriber branch draws the lock icon and gradient like TopBar's locked button,
        // using the same zero-padding arrangement so the gradient reaches the button's edges.
        Button(
            modifier = modifier,
            enabled = true,
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
            contentPadding = PaddingValues(),
            onClick = { onClick() }
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Brush.horizontalGradient(AppTheme.colors.premiumGradient))
                    .padding(PaddingValues(horizontal = 12.dp))
            ) {
                Image(
                    modifier = Modifier.size(16.dp),
                    painter = painterResource(id = R.drawable.ic_subsciber_lock),
                    contentDescription = null
                )
                Spacer(modifier = Modifier.width(2.dp))
                // Uses the caller's fontSize, where TopBar fixes 13sp.
                Text(
                    text = stringResource(id = R.string.copy_save),
                    fontSize = fontSize,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }

}
