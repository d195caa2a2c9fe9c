/*
 * Base screen that wraps composable content supplied by a subclass in a ComposeView and provides
 * it with dark-theme, activity view-model-store and, when enabled, language composition locals.
 * Two Koin view models are resolved lazily from the screen's own view model store; the color theme
 * comes from one and the selected language from the other. onCreate sets the bar modes and
 * reapplies transparent bar colors on each resume. The class also runs media permission requests
 * one at a time through a stored coroutine job and registers back-press callbacks tied to the
 * screen's lifecycle.
 */
@file:OptIn(KoinInternalApi::class)

package com.nordadex.beautyplusvideo.basic

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.animation.core.u0_2
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.lifecycleScope
import base.EditorTab
import com.nordadex.androidx.core.extension.repeatOnResumed
import com.nordadex.androidx.permission.core.Permission
import com.nordadex.androidx.permission.fragment.runWithPermissionsAndCallbacks
import com.nordadex.androidx.ui.compose.LocalActivityModelStoreOwner
import com.nordadex.beautyplusvideo.BvStateHolder
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.devil.language.LanguageStateHolder
import com.nordadex.beautyplusvideo.business.devil.language.LocalLanguage
import com.nordadex.beautyplusvideo.style.ColorTheme
import com.nordadex.beautyplusvideo.style.LocalDarkTheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import kotlin.LazyThreadSafetyMode

/**
 * notice ！
 * 负责通用能力的扩展；然后按照业务逻辑再确认应该使用的base基类。
 */
abstract class BasicScreen : EditorTab() {

    companion object {
        const val ARG_TASK_ID = "task_id"
    }

    /**
     * Resolved from this screen's own viewModelStore rather than the activity's. The NONE lazy
     * mode does no locking, so first access must come from a single thread, in practice the main
     * thread during composition.
     */
    val appStateHolder: BvStateHolder by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            BvStateHolder::class,
            viewModelStore,
            null,
            defaultViewModelCreationExtras,
            null,
            getKoinScope(),
            null
        )
    }

    /**
     * Read only in the branch of onCreateView where the language flag is enabled.
     */
    private val languageStateHolder: LanguageStateHolder by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            LanguageStateHolder::class,
            viewModelStore,
            null,
            defaultViewModelCreationExtras,
            null,
            getKoinScope(),
            null
        )
    }

    /**
     * Uses the default synchronized lazy. requireArguments throws if no arguments bundle was set,
     * while a bundle without ARG_TASK_ID gives an empty string.
     */
    val taskId: String by lazy {
        requireArguments().getString(ARG_TASK_ID) ?: ""
    }

    /**
     *
     * 检查读写相册权限
     */
    open fun checkWriteExternalStoragePermission(
        onDenied: () -> Unit = { },
        onGranted: () -> Unit = { }
    ) {
        // While an earlier request is still running, a new call returns at once and neither of its
        // callbacks is ever invoked.
        checkPermissionJob?.let { job ->
            if (job.isActive) {
                return
            }
        }

        // Runs on lifecycleScope, so the request is cancelled along with the screen's lifecycle.
        checkPermissionJob = lifecycleScope.launch(Dispatchers.Main) {
            // Android 13 and later ask for the separate image and video media permissions. Older
            // versions ask for external storage read and write.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                runWithPermissionsAndCallbacks(
                    arrayOf(
                        Permission.READ_MEDIA_IMAGES,
                        Permission.READ_MEDIA_VIDEO
                    ),
                    true,
                    {
                        onDenied()
                    }
                ) {
                    onGranted()
                }
            } else {
                runWithPermissionsAndCallbacks(
                    arrayOf(
                        Permission.READ_EXTERNAL_STORAGE,
                        Permission.WRITE_EXTERNAL_STORAGE
                    ),
                    true,
                    {
                        onDenied()
                    }
                ) {
                    onGranted()
                }
            }

            // Clearing the job lets the next call start a fresh request. If the coroutine is
            // cancelled before reaching this line, the job stays stored but inactive, and the
            // isActive check still lets a new call through.
            checkPermissionJob = null
        }
    }
    /**
     * Subclasses override this to supply their screen content. The null default makes the
     * overriding onCreateView return no view at all.
     */
    open fun onCreateView(): (@Composable () -> Unit)? = null

    /**
     * Holds the permission request currently in flight, or null when none is running.
     */
    private var checkPermissionJob: Job? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTopImmersiveMode(false, false)
        setBottomImmersiveMode(false, false)

        // The colors are reapplied on every resume, not just once at creation.
        repeatOnResumed {
            setStatusBarColorRes(R.color.transparent, true)
            setNavigationBarColorRes(R.color.transparent, true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With no content there is no ComposeView, so the screen has no view.
        val screenView = onCreateView() ?: return null
        return ComposeView(inflater.context).apply {
            setContent {
                val isSystemDark = isSystemInDarkTheme()
                val colorTheme by appStateHolder.colorTheme.collectAsState()
                // derivedStateOf reads colorTheme, so isDarkTheme is recomputed whenever that
                // state changes. For example, DARK_COLOR_THEME yields true whatever the system
                // setting is.
                val isDarkTheme by remember {
                    derivedStateOf {
                        when (colorTheme) {
                            ColorTheme.FOLLOW_SYSTEM -> isSystemDark
                            ColorTheme.DARK_COLOR_THEME -> true
                            ColorTheme.LIGHT_COLOR_THEME -> false
                        }
                    }
                }
                // Only this branch applies the selected language and provides LocalLanguage. In
                // the other branch, children see LocalLanguage's default value.
                if (u0_2.l().isEnabled) {
                    val language by languageStateHolder.selectLanguage.collectAsState()
                    language?.let {
                        val configuration = LocalConfiguration.current
                        val resources = (LocalContext.current).resources
                        // This changes the locale on the current Configuration object and pushes
                        // it into the context's resources on each recomposition where a language
                        // is selected. A null language leaves the resources untouched.
                        configuration.setLocale(it.locale)
                        resources.updateConfiguration(configuration, resources.displayMetrics)
                    }
                    CompositionLocalProvider(
                        LocalDarkTheme provides isDarkTheme,
                        LocalLanguage provides language,
                        LocalActivityModelStoreOwner provides requireActivity()
                    ) {
                        screenView()
                    }
                } else {
                    CompositionLocalProvider(
                        LocalDarkTheme provides isDarkTheme,
                        LocalActivityModelStoreOwner provides requireActivity(),
                    ) {
                        screenView()
                    }
                }
            }
        }
    }

    /**
     * Adapts a plain lambda to OnBackPressedCallback.
     */
    private class BackPressedCallback(enabled: Boolean, private val callback: () -> Unit) :
        OnBackPressedCallback(enabled) {
        override fun handleOnBackPressed() {
            callback.invoke()
        }
    }

    fun registerOnBackPressedCallback(
        enabled: Boolean = true,
        callback: () -> Unit
    ): OnBackPressedCallback {
        val backPressedCallback = BackPressedCallback(enabled, callback)
        // Registering with this screen as the lifecycle owner makes the callback active only while
        // the screen is started and removes it when the screen is destroyed. The callback is
        // returned so the caller can toggle isEnabled or remove it.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
        return backPressedCallback
    }
}
