/*
 * Wraps nine dialog previews from the dialog package as internal, parameterless composables
 * numbered 59 to 67, one call each and no state of their own, so the checklist screens and
 * ViewChecklistLambda49 to 57 can reach each dialog by its number alone.
 */
package com.nordadex.androidx.arch.fragment.compose.devil

import androidx.compose.runtime.Composable
import com.nordadex.beautyplusvideo.dialog.PermissionRationalesDialogPreview
import com.nordadex.beautyplusvideo.dialog.PreviewTermsAgreementGdprDialog
import com.nordadex.beautyplusvideo.dialog.PreviewTermsDisagreementGdprDialog
import com.nordadex.beautyplusvideo.dialog.RecommendToFriendsDialog
import com.nordadex.beautyplusvideo.dialog.ShareToExportDialog_Check
import com.nordadex.beautyplusvideo.dialog.ShareToUnlockDialog_Check
import com.nordadex.beautyplusvideo.dialog.TermsAgreementDialog_LightPreview
import com.nordadex.beautyplusvideo.dialog.TermsDisagreementDialog_LightPreview
import com.nordadex.beautyplusvideo.dialog.UnsavedEditsDialog

/*
 * Localization checklist items for the permission, share and terms dialogs.
 * Each renders, with no arguments, the view named by its title in
 * DevilRepository.localizationItems.
 */

// 权限声明弹窗
@Composable
internal fun LocalizationChecklistItem59() {
    // ViewChecklistLambda49 calls this item, and lambdas 50 to 57 go on to call items 60 to 67 in
    // the same order.
    PermissionRationalesDialogPreview()
}

// 分享弹窗
@Composable
internal fun LocalizationChecklistItem60() {
    RecommendToFriendsDialog()
}

// 分享导出弹窗
@Composable
internal fun LocalizationChecklistItem61() {
    ShareToExportDialog_Check()
}

// 分享解锁弹窗
@Composable
internal fun LocalizationChecklistItem62() {
    ShareToUnlockDialog_Check()
}

// 非欧盟用户协议弹窗 1
@Composable
internal fun LocalizationChecklistItem63() {
    // Items 63 and 64 form an agreement and disagreement pair; items 65 and 66 render the GDPR
    // dialogs of the same pair.
    TermsAgreementDialog_LightPreview()
}

// 非欧盟用户协议弹窗 2
@Composable
internal fun LocalizationChecklistItem64() {
    TermsDisagreementDialog_LightPreview()
}

// 欧盟用户协议弹窗 1
@Composable
internal fun LocalizationChecklistItem65() {
    PreviewTermsAgreementGdprDialog()
}

// 欧盟用户协议弹窗 2
@Composable
internal fun LocalizationChecklistItem66() {
    PreviewTermsDisagreementGdprDialog()
}

// 未保存提示弹窗
@Composable
internal fun LocalizationChecklistItem67() {
    // Item 67 has the highest number of all items and is the last one ViewChecklistLambda57
    // reaches.
    UnsavedEditsDialog()
}
