/*
 * Declares the magic prompt screen, gives it a navigation route key, and renders
 * MagicPromptScreenView as its Compose content.
 */
package com.nordadex.beautyplusvideo.business.magic.prompt

import androidx.compose.runtime.Composable
import com.nordadex.androidx.navigation.fragment.screen.ScreenRoute
import com.nordadex.beautyplusvideo.basic.BasicScreen

class MagicPromptScreen : BasicScreen() {
    companion object {
        /**
         * One shared key instance, created when the companion object loads.
         */
        val key = MagicPromptScreenKey()
    }

    /**
     * Ties the "magic_prompt" route string to this screen type.
     */
    class MagicPromptScreenKey : ScreenRoute<MagicPromptScreen>("magic_prompt")

    override fun onCreateView(): @Composable () -> Unit {
        return {
            MagicPromptScreenView()
        }
    }

}
