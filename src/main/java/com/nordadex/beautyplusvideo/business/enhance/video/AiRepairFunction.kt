/*
 * Lists the AI video repair functions, each pairing a title string resource with an array of level
 * icon entries and a fixed analytics label. Each entry takes a string resource and a nullable
 * second string resource. Only Enhance fills that second resource. Enhance, Resolution and Noise
 * hold three entries, Night two, and the rest one.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

import com.nordadex.beautyplusvideo.R

/**
 * titleId is a string resource id, while analyticsName is a literal and is not localised.
 */
enum class AiRepairFunction(
    val titleId: Int,
    val levelIcons: Array<AiRepairLevelIcon>,
    val analyticsName: String
) {
    /**
     * Enhance is the only function whose entries carry a second resource, so any per-entry label
     * text exists only here.
     */
    Enhance(
        R.string.copy_quality_enhance,
        arrayOf(
            AiRepairLevelIcon(
                R.string.ic_video_enhance_fast,
                R.string.copy_fast
            ),
            AiRepairLevelIcon(
                R.string.ic_video_enhance_ultra,
                R.string.copy_ultrahd
            ),
            AiRepairLevelIcon(
                R.string.ic_video_enhance_portrait,
                R.string.copy_portrait_enhance
            )
        ),
        "Image Quality"
    ),
    /**
     * The three entries run in ascending output size: 1080p, 2K, then 4K.
     */
    Resolution(
        R.string.copy_super_resolution,
        arrayOf(
            AiRepairLevelIcon(
                R.string.ic_video_enhance_ai_super_resolution_1080p,
                null
            ),
            AiRepairLevelIcon(
                R.string.ic_video_enhance_ai_super_resolution_2k,
                null
            ),
            AiRepairLevelIcon(
                R.string.ic_video_enhance_ai_super_resolution_4k,
                null
            )
        ),
        "Super Resolution"
    ),
    /**
     * All three entries repeat the same icon resource, so they differ only by position in the
     * array.
     */
    Noise(
        R.string.copy_noise_reduction,
        arrayOf(
            AiRepairLevelIcon(
                R.string.ic_video_enhance_ai_noise_reduction,
                null
            ),
            AiRepairLevelIcon(
                R.string.ic_video_enhance_ai_noise_reduction,
                null
            ),
            AiRepairLevelIcon(
                R.string.ic_video_enhance_ai_noise_reduction,
                null
            )
        ),
        "Noise Reduction"
    ),
    /**
     * Color and AiColor share the analytics name "AI Color", so analyticsName alone does not tell
     * them apart.
     */
    Color(
        R.string.copy_color_enhance,
        arrayOf(
            AiRepairLevelIcon(
                R.string.ic_adjust_saturation,
                null
            )
        ),
        "AI Color"
    ),
    AiColor(
        R.string.copy_ai_color,
        arrayOf(
            AiRepairLevelIcon(
                R.string.ic_adjust_saturation,
                null
            )
        ),
        "AI Color"
    ),
    /**
     * Both entries use the same icon resource.
     */
    Night(
        R.string.copy_night_view,
        arrayOf(
            AiRepairLevelIcon(
                R.string.ic_video_enhance_ai_night_view,
                null
            ),
            AiRepairLevelIcon(
                R.string.ic_video_enhance_ai_night_view,
                null
            )
        ),
        "Night View"
    ),
    Frame(
        R.string.copy_frame_interpolation,
        arrayOf(
            AiRepairLevelIcon(
                R.string.ic_video_enhance_ai_frame_interpolation,
                null
            )
        ),
        "Frame Interpolation"
    ),
    /**
     * The single entry uses an edit-image icon resource rather than one from the video enhance
     * set.
     */
    AntiShake(
        R.string.copy_auti_shake,
        arrayOf(
            AiRepairLevelIcon(
                R.string.ic_edit_image_shake,
                null
            )
        ),
        "Anti-shake"
    )
}
