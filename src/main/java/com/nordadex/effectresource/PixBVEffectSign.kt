package com.nordadex.effectresource

/**
 * Names the bundled effect configurations (BVEffect.bundle) that the retouch, reshape and body
 * effects load; callers map each sign to its configuration path.
 */
enum class PixBVEffectSign {
    kRetouch_Slim,
    kRetouch_Auto_Liquify,
    kRetouch_Auto_Beauty,
    kRetouch_Auto_Makeup,
    kRetouch_VideoBeauty,
    kFacialReshape,
    kBeautyBody,
}
