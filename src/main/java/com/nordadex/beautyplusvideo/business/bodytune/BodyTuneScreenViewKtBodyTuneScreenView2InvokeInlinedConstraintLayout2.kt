/*
 * Builds the body-tune editing screen inside a ConstraintLayout scope. It lays out a content area,
 * a loading pill shown while detection runs, an optional tips banner, a toolbar and a bottom panel
 * holding a row of tune buttons and a slider hosted in an AndroidView. Every value the layout
 * needs arrives through the constructor fields, and every user action leaves through the callback
 * fields. Each call to invoke resets the scope and creates five fresh refs before emitting
 * children. It then compares the scope's helpers hash with the value read before the reset.
 */
package com.nordadex.beautyplusvideo.business.bodytune

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.composable.ToolBar
import com.nordadex.beautyplusvideo.composable.ToolBarType
import com.nordadex.beautyplusvideo.style.AppTheme
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Holds the screen state and callbacks captured at construction, so invoke can take only the
 * composer and the change flags.
 */
@Suppress("NOTHING_TO_INLINE", "KotlinRedundantDiagnosticSuppress", "ReplaceJavaStaticMethodWithKotlinAnalog", "LocalVariableName")
class `BodyTuneScreenViewKt$BodyTuneScreenView$2$invoke$$inlined$ConstraintLayout$2`(
    private val `$scope`: ConstraintLayoutScope,
    `$changed`: Int,
    private val `$onHelpersChanged`: () -> Unit,
    private val `$toolBarType`: ToolBarType,
    `$dirty`: Int,
    private val `$detectionLoadingValue`: Float,
    private val `$showTips`: Int?,
    private val `$onUndo`: () -> Unit,
    private val `$onRedo`: () -> Unit,
    private val `$onCompare`: (Boolean) -> Unit,
    `$dirty2`: Int,
    private val `$isPlaying`: Boolean,
    private val `$onClickPlay`: () -> Unit,
    `$dirty1`: Int,
    private val `$videoCurrPos`: Long,
    private val `$videoDuration`: Long,
    private val `$onSeekChange`: (Long) -> Unit,
    private val `$onSeekFinished`: () -> Unit,
    private val `$canRedo`: Boolean,
    private val `$canUndo`: Boolean,
    private val `$renderContent`: @Composable () -> Unit,
    private val `$mediaUri`: Uri?,
    private val `$showMediaImageCover`: Boolean,
    private val `$buttonAllType`: BodyTuneButtonAllType,
    private val `$onShowTipsChange`: (Boolean) -> Unit,
    private val `$onButtonClick`: (BodyTuneEnum) -> Unit,
    private val `$selectedState`: BodyTuneEnum,
    private val `$tuneButtonProgress`: Int,
    private val `$density`: Density,
    private val `$onProcessChange`: (Int) -> Unit,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
  // Emits the whole layout, or skips it when the composer says nothing relevant changed.
  @OptIn(ExperimentalGlideComposeApi::class)
  override operator fun invoke(composer: Composer, changed: Int) {
    // The expression reads as ((changed and 0xb) xor 2) == 0, so skipping needs the masked bits to
    // equal exactly 2. For example, changed = 2 gives 2 xor 2 = 0 and may skip, while changed = 3
    // gives 1 and always recomposes.
    if ((changed and 0xb xor 2) == 0 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      // The hash is read before reset so the check at the end can tell whether this pass added or
      // removed helpers.
      val helpersHashCode = `$scope`.helpersHashCode
      `$scope`.reset()
      with(`$scope`) {
        // The refs are destructured in creation order, and each one is used by exactly one child
        // below.
        val (loadingRef, tipsRef, toolBarRef, bottomRef, contentRef) = createRefs()
        Box(
            modifier = Modifier.constrainAs(contentRef,
                remember<ConstrainScope.() -> Unit>(`$toolBarType`, toolBarRef) {
                  `BodyTuneScreenViewKt$BodyTuneScreenView$2$1$1$1`(`$toolBarType`, toolBarRef)
                })
        ) {
          // The render content is emitted first, so the cover image, when present, is drawn over
          // it within the Box.
          `$renderContent`()
          // The cover needs both a non-null uri and the flag; if either is missing, only the
          // render content shows.
          if (`$mediaUri` != null && `$showMediaImageCover`) {
            GlideImage(model = `$mediaUri`,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                requestBuilderTransform = `BodyTuneScreenViewKt$BodyTuneScreenView$2$1$2$1`.INSTANCE)
          }
        }
        // The pill shows only for values strictly between 0.1 and 0.99. For example, 0.5 shows it,
        // while 0.1, 0.99 and 1.0 all hide it.
        if (`$detectionLoadingValue` < 0.99f && `$detectionLoadingValue` > 0.1f) {
          Row(modifier = Modifier
              .constrainAs(loadingRef, `BodyTuneScreenViewKt$BodyTuneScreenView$2$1$3`.INSTANCE)
              .height(30.dp)
              .background(AppTheme.colors.background.copy(alpha = 0.5f), RoundedCornerShape(50)),
              horizontalArrangement = Arrangement.Center,
              verticalAlignment = Alignment.CenterVertically,
              content = {
            CircularProgressIndicator(progress = `$detectionLoadingValue`,
                modifier = Modifier.size(25.dp).padding(start = 10.dp, top = 5.dp, bottom = 5.dp),
                color = AppTheme.colors.primary, strokeWidth = 2.dp)
            Text(R.string.copy_portrait_recognizing,
                modifier = Modifier.padding(start = 10.dp, end = 10.dp),
                color = AppTheme.colors.primary, fontSize = 12.sp, fontWeight = FontWeight.Medium)
          })
        }
        // A null value hides the banner. Otherwise the Int is handed to Text in the same way as
        // the R.string id in the loading pill.
        if (`$showTips` != null) {
          Box(modifier = Modifier
              .constrainAs(tipsRef, `BodyTuneScreenViewKt$BodyTuneScreenView$2$1$5$1`.INSTANCE)
              .fillMaxWidth()
              .height(62.dp), content = {
            Text(`$showTips`,
                modifier = Modifier
                    .align(Alignment.Center)
                    .background(AppTheme.colors.background.copy(alpha = 0.5f), RoundedCornerShape(50))
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                color = AppTheme.colors.primary, fontSize = 12.sp, fontWeight = FontWeight.f)
          })
        }
        // The toolbar is positioned against the bottom panel's ref. The callbacks are wrapped in
        // new lambdas on every pass rather than passed directly.
        ToolBar(modifier = Modifier.constrainAs(toolBarRef,
            remember<ConstrainScope.() -> Unit>(bottomRef) {
              `BodyTuneScreenViewKt$BodyTuneScreenView$2$1$6$1`(bottomRef)
            }), toolBarType = `$toolBarType`, onUndo = `$onUndo`, onRedo = `$onRedo`,
            onCompare = { `$onCompare`(it) }, isPlaying = `$isPlaying`, onClickPlay = { `$onClickPlay`() },
            videoCurrPos = `$videoCurrPos`, videoDuration = `$videoDuration`, onSeekChange = { `$onSeekChange`(it) },
            onSeekFinished = { `$onSeekFinished`() }, canRedo = `$canRedo`, canUndo = `$canUndo`)
        // The panel's fixed height of 146dp holds 6dp of top padding, the 80dp button row and the
        // 44dp slider column, which total 130dp.
        Column(modifier = Modifier
            .fillMaxWidth()
            .height(146.dp)
            .background(AppTheme.colors.panelBackground, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .constrainAs(bottomRef, `BodyTuneScreenViewKt$BodyTuneScreenView$2$1$11`.INSTANCE)
            .padding(top = 6.dp)) {
          // The remembered list state keeps the scroll position across recompositions and is
          // shared with the LaunchedEffect below.
          val listState = rememberLazyListState()
          // All enum values in declaration order; the same list goes to both the row and the
          // effect, so their indices match.
          val items = BodyTuneEnum.values().toList()
          LazyRow(modifier = Modifier.fillMaxWidth().height(80.dp),
              state = listState,
              contentPadding = PaddingValues(horizontal = 12.dp),
              horizontalArrangement = Arrangement.SpaceAround,
              verticalAlignment = Alignment.CenterVertically,
              content = `BodyTuneScreenViewKt$BodyTuneScreenView$2$1$12$1`(items, `$buttonAllType`,
                  `$onShowTipsChange`, `$onButtonClick`))
          // Keyed on the button type, so a change cancels the running effect and starts a new one
          // with the current items and list state.
          LaunchedEffect(`$buttonAllType`,
              `BodyTuneScreenViewKt$BodyTuneScreenView$2$1$12$2`(items, `$buttonAllType`, listState, null)
                  as suspend CoroutineScope.() -> Unit)
          // The 32dp side padding narrows the slider area that BoxWithConstraints measures.
          Column(modifier = Modifier.fillMaxWidth().height(44.dp).padding(start = 32.dp, end = 32.dp)) {
            val activeColor = AppTheme.colors.sliderActive
            val inactiveColor = AppTheme.colors.sliderInactive
            // This local Float state shares its name with the Int field, and both are passed into
            // the BoxWithConstraints content. The factory, however, receives only this local
            // state.
            val tuneButtonProgress = remember { mutableStateOf(0.0f) }
            // Starts at 0 and survives recompositions, since it is remembered.
            val lastProgress = remember { mutableStateOf(0) }
            // Created anew on every pass and not remembered; its element starts unset until the
            // factory writes to it.
            val fromUser = Ref.ObjectRef<Boolean>()
            // The tracked composable lambda receives the incoming Int progress, the density and
            // both remembered states.
            BoxWithConstraints(content = composableLambda(composer, -1879461821, true,
                `BodyTuneScreenViewKt$BodyTuneScreenView$2$1$12$3$1`(`$tuneButtonProgress`, lastProgress,
                    `$density`, tuneButtonProgress)) as @Composable BoxWithConstraintsScope.() -> Unit)
            // The factory is rebuilt on every pass, but AndroidView invokes it only when it first
            // creates the view. Colors and the callback captured later therefore do not reach an
            // existing view.
            val factory = `BodyTuneScreenViewKt$BodyTuneScreenView$2$1$12$3$2`(activeColor, inactiveColor,
                fromUser, `$onProcessChange`, tuneButtonProgress)
            AndroidView(factory = factory,
                modifier = Modifier.fillMaxSize(),
                update = remember(`$selectedState`, `$tuneButtonProgress`) {
                  `BodyTuneScreenViewKt$BodyTuneScreenView$2$1$12$3$3$1`(`$selectedState`, `$tuneButtonProgress`)
                })
          }
        }
      }
      // Helpers added or removed by the content require the constraints to be rebuilt.
      if (`$scope`.helpersHashCode != helpersHashCode) {
        `$onHelpersChanged`()
      }
    }
  }
}
