/*
 * Opens the subscription screen through the navigation controller, passing the purchase source and
 * optional analytics strings as screen arguments. startSettingsSubscriptionScreen is a shortcut
 * that supplies only the settings source, so every other parameter takes its default.
 */
package com.nordadex.beautyplusvideo.business.subscription

import com.nordadex.androidx.navigation.fragment.NavController
import com.nordadex.beautyplusvideo.R
import options.AnimBuilder

/**
 * Only source1 is required. Optional strings left null are left out of the arguments.
 */
fun NavController.startSubscriptionScreen(
    source1: SubAnalyticsSource,
    tag: String? = null,
    oriProString: String? = null,
    userAddedProString: String? = null,
    oriProMixString: String? = null,
    userAddedProMixString: String? = null,
    slideInBottom: Boolean = false,
    taskId: String? = null
) {
    startScreen(SubscriptionScreen) {
        // Without this flag no AnimBuilder is assigned, so animBuilder stays as startScreen set
        // it.
        if (slideInBottom) {
            // Screen slides in from and out to the bottom like a dialog
            animBuilder = AnimBuilder().apply {
                enterAnim = R.anim.dialog_bottom_in
                popEnterAnim = R.anim.dialog_bottom_in
                popExitAnim = R.anim.dialog_bottom_out
                exitAnim = R.anim.dialog_bottom_out
            }
        }
        arguments {
            // Stores the constant name, for example CUTOUT_AUTO, rather than its analyticsName
            // label.
            put("arg_analytics_source1", source1.name)
            put("arg_analytics_tag", tag)
            put("arg_analytics_array1_string", oriProString)
            put("arg_analytics_array2_string", userAddedProString)
            put("arg_analytics_mix_array1_string", oriProMixString)
            put("arg_analytics_mix_array2_string", userAddedProMixString)
            put("task_id", taskId)
        }
    }
}

fun NavController.startSettingsSubscriptionScreen() {
    startSubscriptionScreen(SubAnalyticsSource.SETTINGS)
}
