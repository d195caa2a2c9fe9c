/*
 * Opens URLs and store or app pages through VIEW intents, and shares text links or media files to
 * social apps through ACTION_SEND intents. Sharing first resolves a target package from the
 * SharePlatform: its primary package name if installed, otherwise its alternate. File paths become
 * content URIs from the app's FileProvider, and read permission is granted on the intent.
 * SharePlatform.MORE skips package lookup and sends an unrestricted intent, with media going
 * through the system chooser. The share methods return false when no target app is installed or
 * launching throws, and the object keeps no state between calls.
 */
package com.nordadex.beautyplusvideo.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.nordadex.beautyplusvideo.business.save.SharePlatform
import com.nordadex.beautyplusvideo.garsario.MediaType
import com.nordadex.konnect.logger.Logger
import java.io.File

object ShareUtils {
    private const val TAG = "ShareUtils"

    /**
     * Returns null for a null path, and also when getUriForFile throws, for example when the file
     * lies outside the provider's configured paths.
     */
    private fun getShareUri(context: Context, path: String?): Uri? {
        if (path == null) {
            return null
        }

        val file = File(path)
        var uri: Uri? = null
        try {
            uri = FileProvider.getUriForFile(context, "com.nordadex.beautyplusvideo.FileProvider", file)
        } catch (e: Exception) {
            Logger.d { e.toString() }
        }

        return uri
    }

    /**
     * MORE always yields null here, so callers branch on it before calling this method.
     */
    private fun getInstalledPackageName(activity: Activity, platform: SharePlatform): String? {
        if (platform == SharePlatform.MORE) {
            return null
        }

        var packageName: String? = null
        if (installed(activity, platform.packageName)) {
            packageName = platform.packageName
        } else if (installed(activity, platform.otherPackageName)) {
            packageName = platform.otherPackageName
        }

        return packageName
    }

    /**
     * A failed lookup such as an unknown package is caught and read as not installed.
     */
    private fun installed(context: Context, packageName: String?): Boolean {
        if (packageName == null) {
            return false
        }

        var info: PackageInfo? = null
        try {
            // From API 33 the PackageInfoFlags overload is used; older versions take plain int
            // flags.
            info = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
            } else {
                context.packageManager.getPackageInfo(packageName, 0)
            }
        } catch (e: Exception) {
            Logger.d { e.toString() }
        }

        return info != null
    }

    fun browser(activity: Activity, url: String) {
        var intent = Intent(Intent.ACTION_VIEW)
        intent.setData(Uri.parse(url))

        // When no activity can handle the URL the call does nothing rather than throwing.
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        }
    }

    /**
     * 社交媒体
     */
    fun findUsOn(context: Context, packageName: String, link: String): Boolean {
        // Restricting the intent to packageName makes the launch fail when that app is absent; the
        // exception is swallowed and false is returned, so the caller can fall back.
        var isSuccess = false
        try {
            val uri: Uri = Uri.parse(link)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.setPackage(packageName)
            context.startActivity(intent)
            isSuccess = true
        } catch (e: Exception) {
        }
        return isSuccess
    }

    /**
     * Unlike browser, this starts the intent without a resolve check.
     */
    fun goToGooglePlay(activity: Activity) {
        var intent = Intent(Intent.ACTION_VIEW)
        var uri = Uri.parse("https://play.google.com/store/apps/details?id=com.nordadex.beautyplusvideo")

        intent.setData(uri)
        activity.startActivity(intent)
    }

    /**
     * Returns false only when no listed app is installed or launching throws; the MORE branch
     * returns true once started.
     */
    fun shareLink(activity: Activity, platform: SharePlatform, link: String): Boolean {
        if (platform == SharePlatform.MORE) {
            val intent = Intent()
            intent.setAction(Intent.ACTION_SEND)
            intent.putExtra(Intent.EXTRA_TEXT, link)
            intent.setType("text/plain")
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            activity.startActivity(intent)
        } else {
            // With neither package installed, this returns false before any intent is built.
            val packageName = getInstalledPackageName(activity = activity, platform = platform) ?: return false

            try {
                val intent = Intent()
                intent.setAction(Intent.ACTION_SEND)
                intent.setPackage(packageName);
                intent.putExtra(Intent.EXTRA_TEXT, link)
                intent.setType("text/plain")
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                activity.startActivity(intent)
            } catch (e: Throwable) {
                Logger.d { e.toString() }
                return false
            }
        }

        return true
    }

    /**
     * 分享multimedia 到社交媒体
     * @param activity 当前上下文
     * @param mediaPath multimedia 的路径
     */
    fun shareMedia(activity: Activity, platform: SharePlatform, mediaPath: String, mediaType: MediaType): Boolean {
        Logger.b(TAG) { "share path = $mediaPath" }
        val type = if (mediaType == MediaType.VIDEO) {
            "video/mp4"
        } else {
            "image/*"
        }

        // The chooser is started with request code 101, so any result comes back to this
        // activity's onActivityResult.
        if (platform == SharePlatform.MORE) {
            val intent = Intent(Intent.ACTION_SEND)
            intent.setType(type).putExtra(Intent.EXTRA_STREAM, ShareUtils.getShareUri(activity, mediaPath))
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            activity.startActivityForResult(Intent.createChooser(intent, null), 101);
        } else {
            // For INS_STORY this only checks that an app is installed, while the intents below
            // target SharePlatform.INS.packageName.
            val packageName = ShareUtils.getInstalledPackageName(activity = activity, platform = platform) ?: return false

            try {
                // The story path builds a plain stream send and an ADD_TO_STORY intent on the same
                // URI, and offers the story intent as an extra initial choice beside the chooser's
                // targets.
                if (platform == SharePlatform.INS_STORY) {
                    val shareUri = ShareUtils.getShareUri(activity, mediaPath)
                    val intentStream = Intent(Intent.ACTION_SEND).apply {
                        this.type = type
                        putExtra(Intent.EXTRA_STREAM, shareUri)
                        `package` = SharePlatform.INS.packageName
                    }

                    val addIntent = Intent("com.instagram.share.ADD_TO_STORY").apply {
                        setDataAndType(shareUri, if (mediaType == MediaType.VIDEO) "mp4" else "jpg")
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        `package` = SharePlatform.INS.packageName
                    }
                    // Read access to the URI is granted directly to the hard-coded package, in
                    // addition to the flag set on addIntent.
                    activity.grantUriPermission("com.instagram.android", shareUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)

                    val chooserIntent = Intent.createChooser(intentStream, "")
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(addIntent))
                    activity.startActivity(chooserIntent)
                } else {
                    val intent = Intent()
                    intent.setAction(Intent.ACTION_SEND)
                    intent.setPackage(packageName)
                    intent.putExtra(Intent.EXTRA_STREAM, ShareUtils.getShareUri(activity, mediaPath))
                    intent.setType(type)
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                    // Direct shares use the same request code 101 as the MORE chooser.
                    activity.startActivityForResult(intent, 101)
                }
            } catch (e: Exception) {
                Logger.d { e.toString() }
                return false
            }
        }

        return true
    }
}
