package preset

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.nordadex.androidx.navigation.fragment.screen.ScreenRoute
import com.nordadex.beautyplusvideo.R

/**
 * A recommended entry of the Magic Background screen (MagicRepository.recommendedPresets): a preset
 * picture with the prompt it generates from, or the entry that opens a screen (the album) to pick one's own.
 */
sealed class MagicPreset {

    /** A preset background: [resId] is its picture, [prompt] the text generation runs on. */
    data class IconItem(@DrawableRes val resId: Int, val prompt: String) : MagicPreset()

    /** Opens [route]; drawn as the icon-font glyph [resId]. */
    data class ImageItem(val route: ScreenRoute<*>, @StringRes val resId: Int = R.string.ic_ig_edit_album) : MagicPreset()
}
