/*
 * Shows a URL in an embedded WebView inside a Compose layout that has a title, a progress value
 * and an optional mail button. The route declares an optional title and a required url, both read
 * from the fragment arguments. The WebView is built once in the AndroidView factory and kept in a
 * field, so the back callback registered in onCreate can step through browser history before
 * leaving the screen. The WebView callbacks write into remembered Compose state, which redraws the
 * header and progress.
 */
package com.nordadex.beautyplusvideo.business.web

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.viewinterop.AndroidView
import com.nordadex.androidx.core.extension.repeatOnCreated
import com.nordadex.androidx.navigation.fragment.screen.ScreenRoute
import com.nordadex.beautyplusvideo.basic.BasicScreen
import navargs.ArgType
import navargs.NavArgBuilder
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi

class WebScreen : BasicScreen() {

    companion object BrowseRoute : ScreenRoute<WebScreen>("browse") {

        /**
         * The title argument may be null and falls back to the page title later, while url must be
         * present.
         */
        override fun NavArgBuilder.configure() {
            argument("title", ArgType.StringType, true, null)
            argument("url", ArgType.StringType, false, null)
        }

    }

    private val url: String by lazy {
        // The !! throws if the url argument is absent, so the route must always be opened with a
        // url.
        requireArguments().getString("url")!!
    }

    // resolved through Koin with this screen as the view model store owner
    @OptIn(KoinInternalApi::class)
    private val stateHolder: WebScreenStateHolder by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            WebScreenStateHolder::class,
            viewModelStore,
            null,
            defaultViewModelCreationExtras,
            null,
            getKoinScope(),
            null,
        )
    }

    /**
     * This is null until the AndroidView factory runs, which is why the back callback uses safe
     * calls and then falls back to navigateUp.
     */
    private var webView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        repeatOnCreated {
            // System back first walks the WebView history and only pops the screen once there is
            // no page to go back to.
            registerOnBackPressedCallback(true) {
                if (webView?.canGoBack() == true) {
                    webView?.goBack()
                } else {
                    navController.navigateUp()
                }
            }
        }
    }

    override fun onCreateView(): @Composable () -> Unit = {
        var title by remember { mutableStateOf(requireArguments().getString("title")) }
        var progress by remember { mutableFloatStateOf(0f) }
        var enableMailButton by remember { mutableStateOf(false) }
        WebScreenView(
            title = title.orEmpty(),
            progress = progress,
            enableMailButton = enableMailButton,
            onMailButtonClick = {
                stateHolder.sendFeedbackEmail(requireActivity())
            },
            onBackButtonClick = {
                navController.navigateUp()
            },
            content = {
                AndroidView(
                    factory = { context ->
                        WebView(context).apply {
                            // The view stays hidden until the first page finishes, which avoids
                            // showing a blank or half-drawn page.
                            visibility = View.INVISIBLE
                            settings.javaScriptEnabled = true
                            settings.domStorageEnabled = true
                            webViewClient = object : WebViewClient() {
                                override fun onPageFinished(view: WebView, url: String) {
                                    super.onPageFinished(view, url)
                                    // This checks the address the screen was opened with, not the
                                    // finished page's url parameter, so every later page finish on
                                    // this screen also keeps the mail button enabled.
                                    if (this@WebScreen.url == "https://support.app.example") {
                                        if (!enableMailButton) {
                                            enableMailButton = true
                                        }
                                    }
                                    // State is only touched while the fragment is still attached
                                    // to an activity.
                                    activity?.let {
                                        this@apply.visibility = View.VISIBLE
                                        // A title passed as an argument wins; otherwise the page's
                                        // own title fills it, and a null or empty page title
                                        // leaves it open for the next page.
                                        if (title.isNullOrEmpty()) {
                                            title = view.title
                                        }
                                    }
                                }

                                override fun shouldOverrideUrlLoading(
                                    view: WebView?,
                                    request: WebResourceRequest?,
                                ): Boolean {
                                    // handle google play link
                                    val url = request?.url?.toString()
                                    // Play Store links are handed to another app instead of being
                                    // loaded, because the WebView cannot open the market scheme.
                                    if (url?.startsWith("market://details?id=") == true) {
                                        Intent().apply {
                                            action = Intent.ACTION_VIEW
                                            flags =
                                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                            data = request?.url
                                            // The intent is limited to the Play Store package only
                                            // when that package can resolve it.
                                            setPackage("com.android.vending")
                                            // If the Play Store package cannot handle the intent,
                                            // the package restriction is dropped so any app that
                                            // handles the link can open it.
                                            if (resolveActivity(requireContext().packageManager) == null) {
                                                setPackage(null)
                                            }
                                            // Nothing is started when no activity resolves, yet
                                            // true is still returned, so the WebView never tries
                                            // to load the link itself.
                                            resolveActivity(requireContext().packageManager)?.let {
                                                startActivity(this)
                                            }
                                        }
                                        return true
                                    }
                                    // All other links follow the default WebView handling.
                                    return super.shouldOverrideUrlLoading(view, request)
                                }
                            }
                            webChromeClient = object : WebChromeClient() {
                                override fun onProgressChanged(view: WebView, newProgress: Int) {
                                    super.onProgressChanged(view, newProgress)
                                    // WebView reports progress as 0 to 100, so for example 45
                                    // becomes 0.45f for the progress indicator.
                                    progress = newProgress / 100F
                                }
                            }
                            loadUrl(this@WebScreen.url)
                            // The field is assigned only after loading starts, and from then on
                            // the back callback can use it.
                            webView = this
                        }
                    }
                )
            }
        )
    }
}
