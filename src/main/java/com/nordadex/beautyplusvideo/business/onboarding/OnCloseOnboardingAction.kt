package com.nordadex.beautyplusvideo.business.onboarding

/**
 * Action invoked when the Onboarding experience is closed or dismissed.
 *
 * Acts as a nullable lambda wrapper to propagate the termination event to the host.
 */
class OnCloseOnboardingAction(
    private val onCloseOnboarding: (() -> Unit)?
) : Function0<Unit> {

    override fun invoke() {
        // Does nothing when no callback was supplied, so hosts may pass null.
        onCloseOnboarding?.invoke()
    }

}
