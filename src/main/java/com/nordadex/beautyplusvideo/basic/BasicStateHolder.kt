/*
 * Base view model that runs a caller-supplied block behind storage or media permissions, chosen by
 * Android version. The check is launched as a coroutine in viewModelScope, so it is cancelled when
 * the view model is cleared.
 */
package com.nordadex.beautyplusvideo.basic

import android.os.Build
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.nordadex.androidx.permission.core.Permission
import com.nordadex.androidx.permission.fragment.runWithPermissions
import kotlinx.coroutines.launch

abstract class BasicStateHolder : BaseViewModel() {


    fun runWithWriteExternalStoragePermission(fragment: Fragment, runBlock: () -> Unit) {
        viewModelScope.launch {
            // Android 13 (API 33) and later request the image and video read permissions; older
            // versions fall to the external-storage pair below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                runWithPermissions(
                    fragment = fragment,
                    permissions = arrayOf(
                        Permission.READ_MEDIA_IMAGES,
                        Permission.READ_MEDIA_VIDEO
                    ),
                    action = {
                        runBlock()
                    }
                )
            } else {
                runWithPermissions(
                    fragment = fragment,
                    permissions = arrayOf(
                        Permission.READ_EXTERNAL_STORAGE,
                        Permission.WRITE_EXTERNAL_STORAGE
                    ),
                    action = {
                        runBlock()
                    }
                )
            }
        }
    }

}
