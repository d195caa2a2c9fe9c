package com.nordadex.beautyplusvideo.business.subscription

import com.nordadex.androidx.navigation.fragment.NavController
import com.nordadex.beautyplusvideo.R
import navigation.AnimOptions

/**
 * Only source1 is required. Optional strings left null are handed to putStringIfNotNull rather
 * than put directly.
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
    startScreen(SubscriptionScreen.route) {
        if (slideInBottom) {
            // Screen slides in from and out to the bottom like a dialog
            animOptimTransition = AnimOptions().apply {
                intEnter = R.anim.dialog_bottom_in
                popIntEnter = R.anim.dialog_bottom_in
                popIntExit = R.anim.dialog_bottom_out
                intExit = R.anim.dialog_bottom_out
            }
        }
        arguments {
            // This is always written, and as the constant name such as "SETTINGS", not its
            // analyticsName.
            argumentMap.put("arg_analytics_source1", source1.name)
            putStringIfNotNull("arg_analytics_tag", tag)
            putStringIfNotNull("arg_analytics_array1_string", oriProString)
            putStringIfNotNull("arg_analytics_array2_string", userAddedProString)
            putStringIfNotNull("arg_analytics_mix_array1_string", oriProMixString)
            putStringIfNotNull("arg_analytics_mix_array2_string", userAddedProMixString)
            putStringIfNotNull("task_id", taskId)
        }
    }
}

fun NavController.startSettingsSubscriptionScreen() {
    // Uses the default slide-in animation and passes no tag, pro strings or task id.
    startSubscriptionScreen(SubAnalyticsSource.SETTINGS)
}
