package com.nordadex.androidx.navigation.fragment.dialog

/**
 * Empty configuration block for a dialog destination.
 */
object DialogBuilderLambda : (DialogNavBuilder) -> Unit {
    /**
     * No-op, so a destination built with it keeps every builder default.
     */
    override fun invoke(builder: DialogNavBuilder) {
    }
}
