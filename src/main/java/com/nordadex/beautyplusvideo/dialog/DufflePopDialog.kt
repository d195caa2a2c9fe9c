package com.nordadex.beautyplusvideo.dialog

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.nordadex.androidx.arch.core.data.datasource.media.MediaType
import com.nordadex.androidx.navigation.fragment.dialog.DialogDestination
import com.nordadex.beautyplusvideo.basic.BasicDialog
import com.nordadex.beautyplusvideo.data.database.entity.DufflePopEntity
import org.koin.androidx.viewmodel.ext.android.viewModel

class DufflePopDialog : BasicDialog() {

    private val stateHolder4 by viewModel<DufflePopStateHolder>()

    companion object : DialogDestination<DufflePopDialog>("duffle_pop_dialog")

    /**
     * Marks a back or outside dismissal as not positive before allowing it. The entity is not
     * passed to consume on this path.
     */
    override suspend fun canCancel(): Boolean {
        setResult("isPositive", false)
        return true
    }

    override fun onCreateView(): @Composable () -> Unit = {
        val topEntity by stateHolder4.topDialogEntity.collectAsState()

        topEntity?.let { entity ->
            when (entity.popup_type) {
                // Empty title or text becomes null so that part is left out. A button shows only
                // when its status is exactly 1. The close mark shows only when close_angle_mark is
                // 1.
                1 -> {
                    AlertDialogWithMedia(
                        title = if (entity.popup_config.title.isNotEmpty())
                            entity.popup_config.title
                        else
                            null,
                        supportText = if (entity.popup_config.text.isNotEmpty())
                            entity.popup_config.text
                        else
                            null,
                        positiveBtnText = if (entity.popup_config.confirm_button.status == 1)
                            entity.popup_config.confirm_button.text
                        else
                            null,
                        negativeBtnText = if (entity.popup_config.cancel_button.status == 1)
                            entity.popup_config.cancel_button.text
                        else
                            null,

                        onPositiveButtonClick = {
                            onPositive(topEntity!!)
                        },
                        onNegativeButtonClick = {
                            onNegative(topEntity!!)
                        },
                        onCloseButtonClick = {
                            onNegative(topEntity!!)
                        },
                        showCloseBtnAngle = entity.popup_config.close_angle_mark == 1,
                        style = AlertDialogStyle.VERTICAL,
                    )
                }

                // Same rules as type 1, plus media. Any isImg value other than true is shown as
                // VIDEO.
                2 -> {
                    AlertDialogWithMedia(
                        title = if (entity.popup_config.title.isNotEmpty())
                            entity.popup_config.title
                        else
                            null,
                        supportText = if (entity.popup_config.text.isNotEmpty())
                            entity.popup_config.text
                        else
                            null,
                        positiveBtnText = if (entity.popup_config.confirm_button.status == 1)
                            entity.popup_config.confirm_button.text
                        else
                            null,
                        negativeBtnText = if (entity.popup_config.cancel_button.status == 1)
                            entity.popup_config.cancel_button.text
                        else
                            null,

                        onPositiveButtonClick = {
                            onPositive(topEntity!!)
                        },
                        onNegativeButtonClick = {
                            onNegative(topEntity!!)
                        },
                        showCloseBtnAngle = entity.popup_config.close_angle_mark == 1,
                        mediaUrl = entity.popup_config.media.url,
                        mediaType = if (entity.popup_config.media.isImg) {
                            MediaType.IMAGE
                        } else {
                            MediaType.VIDEO
                        },
                        onCloseButtonClick = { onNegative(topEntity!!) },
                        style = AlertDialogStyle.VERTICAL,
                    )
                }

                // Tapping the media returns popup_config.deeplink, not the confirm button's
                // deeplink. Dismissing goes through onNegative.
                3 -> {
                    MediaOnlyDialogView(
                        onDismiss = { onNegative(topEntity!!) },
                        onMediaClick = {
                            stateHolder4.consume(topEntity!!)
                            popWithResults("res_deeplink" to topEntity!!.popup_config.deeplink)
                        }
                    )
                }

                else -> {
                    // An unknown popup_type closes the dialog at once with a null deeplink. The
                    // entity is not passed to consume here.
                    popWithResults("res_deeplink" to null)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * The close button, the negative button and type 3 dismissal all end here. The entity is
     * consumed first, then the dialog closes with a null deeplink.
     */
    private fun onNegative(entity: DufflePopEntity) {
        stateHolder4.consume(entity)
        popWithResults("res_deeplink" to null)
    }

    /**
     * The result carries confirm_button.deeplink, which may be empty. The caller decides what to
     * do with it.
     */
    private fun onPositive(entity: DufflePopEntity) {
        stateHolder4.consume(entity)
        popWithResults("res_deeplink" to entity.popup_config.confirm_button.deeplink)
    }
}
