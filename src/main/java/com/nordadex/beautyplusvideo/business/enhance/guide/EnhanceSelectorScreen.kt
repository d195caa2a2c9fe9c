/*
 * Shows the enhance-type selector in Compose and routes each pick by subscription status.
 * Subscribers are sent to the album picker, which is told to continue to VideoEnhanceScreen
 * afterwards. Non-subscribers get a dialog whose button opens an external link. Both state
 * holders' flows are collected as Compose state, so any change recomposes the view. The dialog's
 * visibility lives in stateHolder.showDiversionDialog: a non-subscriber click sets it true, and
 * the dialog's button clears it. onCreate must run before composition, because the dialog text
 * reads the English context it builds.
 */
package com.nordadex.beautyplusvideo.business.enhance.guide

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.text.input.AnalyticsGetter
import com.nordadex.androidx.arch.core.data.datasource.media.MediaType
import com.nordadex.androidx.navigation.fragment.screen.ScreenRoute
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.basic.BasicScreen
import com.nordadex.beautyplusvideo.basic.stateHolder
import com.nordadex.beautyplusvideo.business.album.startAlbumScreen
import com.nordadex.beautyplusvideo.business.enhance.video.VideoEnhanceScreen
import com.nordadex.beautyplusvideo.business.subscription.SubscriptionStateHolder
import com.nordadex.beautyplusvideo.dialog.AlertDialogStyle
import com.nordadex.beautyplusvideo.dialog.AlertDialogWithMedia
import java.util.Locale

class EnhanceSelectorScreen : BasicScreen() {

    /**
     * Route key under which navigation finds this screen.
     */
    companion object : ScreenRoute<EnhanceSelectorScreen>("enhance_selector")

    private val stateHolder: EnhanceSelectorStateHolder by stateHolder()

    private val subscriptionStateHolder: SubscriptionStateHolder by stateHolder()

    // 本地化语种使用en
    var localizedContext: Context? = null

    /**
     * Builds the English-locale context once per creation. If it were still null when the dialog
     * composes, the template would insert the text "null".
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Copies the current configuration so that only the locale differs from the app's own
        // resources.
        val englishConfig = Configuration(requireContext().resources.configuration).apply {
            setLocale(Locale("en"))
        }
        localizedContext = requireContext().createConfigurationContext(englishConfig)
    }

    override fun onCreateView(): @Composable () -> Unit {
        return {
            val isSubscriber by subscriptionStateHolder.isSubscriber.collectAsState()
            val selectType by stateHolder.selectType.collectAsState()
            // Starts at 0 until the flow for the current selectType emits.
            val remainingTime by remainingTimeFlow(selectType = selectType).collectAsState(0)
            val showAiColorTips by stateHolder.showAiColorTips.collectAsState()
            val showDiversionDialog by stateHolder.showDiversionDialog.collectAsState()
            enhanceSelectorView(onBackClick = {
                navController.navigateUp()
            }, {
                // The reads of stateHolder.selectType.value below rely on this call having already
                // stored the clicked type.
                stateHolder.setSelectedType(it)
                // 跳转至图片/视频选择器界面
                if (!isSubscriber) {
                    // Raises the flag that the check below observes, so the dialog appears on the
                    // next recomposition.
                    stateHolder.showDiversionDialog.value = true
                } else {
                    // AIColor limits the picker to images. Every other type passes null instead of
                    // a media type.
                    val type = when (it) {
                        EnhanceType.AIColor -> MediaType.IMAGE
                        else -> null
                    }
                    stateHolder.analyseFuncClick(stateHolder.selectType.value)
                    navController.startAlbumScreen(
                        title = requireContext().getString(R.string.copy_quality_enhance),
                        nextRequest = VideoEnhanceScreen,
                        mediaType = type,
                        excludeFormatArray = arrayOf("gif", "webp"),
                        featureId = stateHolder.selectType.value.featureId
                    )
                }
            }, {
                // Third callback, which forwards the clicked type to checkPro.
                stateHolder.checkPro(it)
            }, isSubscriber, remainingTime = remainingTime, checkAiColorTool = showAiColorTips)

            if (showDiversionDialog) {
                // Keyed on Unit, so the impression is logged once each time the dialog enters
                // composition. Hiding the dialog and showing it again logs a second impression.
                LaunchedEffect(Unit) {
                    AnalyticsGetter.get().logEvent("promo_impression") {
                    }
                }

                // Has no cancel button and empty cancel and dismiss handlers, so only the normal
                // button clears the flag.
                AlertDialogWithMedia(
                    title = "Image Quality End-of-Service",
                    content = "${"you can use "}${localizedContext?.getText(selectType.title)}${" on AirVid for free. And more advanced features are available now."}",
                    buttonNormal = "Continue",
                    buttonCancel = null,
                    onNormalClickBlock = {
                        // Open the promotion link
                        AnalyticsGetter.get().logEvent("promo_click") {
                        }
                        try {
                            // Throws if no installed app handles ACTION_VIEW for this URI.
                            startActivity(
                                Intent(Intent.ACTION_VIEW).apply {
                                    data = Uri.parse(
                                        "https://promo.example/home?adj_t=ADJUST_TRACKER_TOKEN"
                                    )
                                }
                            )
                        } catch (e: Exception) {
                            // A failure is only printed. Execution still reaches the line that
                            // hides the dialog.
                            e.printStackTrace()
                        }
                        stateHolder.showDiversionDialog.value = false
                    },
                    onCancelClickBlock = {
                    },
                    mediaPath = selectType.path,
                    mediaType = MediaType.VIDEO,
                    onDismissClickBlock = {
                    },
                    bold = false,
                    style = AlertDialogStyle.VERTICAL
                )
            }
        }
    }
}
